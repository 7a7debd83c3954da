/*
 * Holds the channel configuration as a static two-level map from section name to key/value pairs,
 * filled in code by initParams. getParams returns the live static map itself, so callers see
 * entries only after initParams has run, and any change they make is shared. Sections cover the
 * server environment, channel identifiers, SDK provider and version, platform keys, and flags
 * stored as the strings "true" or "false".
 */
package com.obvifen.sourcecodes;

import java.util.HashMap;

public class QdConfigIni {

    // 打印TAG
    private static final String TAG = QdConfigIni.class.getName();

    // 参数map
    public static final HashMap<String, HashMap<String, String>> paramsMap = new HashMap<String, HashMap<String, String>>();

    /**
     * 获取初始化的参数
     */
    public static HashMap<String, HashMap<String, String>> getParams() {
        return paramsMap;
    }

    /**
     * 初始化参数
     */
    public static void initParams() {

        HashMap<String, String> elementMap = null;

        /** 初始化qdCommonSdkServerApi节点 **/
        elementMap = new HashMap<String, String>();
        // Each inner map is registered before it is filled; it is the same object, so later puts
        // still reach paramsMap. Calling initParams again replaces each section with a new map.
        paramsMap.put("qdCommonSdkServerApi", elementMap);
        // [*]通用sdk的服务端环境
        elementMap.put("commonenvirment", "obvifen_release_envirment");

        /** 初始化qdCommonSdkDitchInfo节点 **/
        elementMap = new HashMap<String, String>();
        paramsMap.put("qdCommonSdkDitchInfo", elementMap);
        // [*/?]CPS、CPC渠道平台名称
        elementMap.put("platform", "S6_90261");
        // [*]渠道标识名（已确定）
        elementMap.put("ditchName", "lianxiang");
        // [*]渠道ID
        elementMap.put("ditchId", "10922");

        /** 初始化qdCommonSdkInfo节点 **/
        elementMap = new HashMap<String, String>();
        paramsMap.put("qdCommonSdkInfo", elementMap);
        // [*]渠道SDK的厂商名称
        elementMap.put("sdkProvider", "lianxiang");
        // [*]当前渠道SDK的版本
        elementMap.put("version", "V2.6.7");

        /** 初始化qdCommonSdkPlatInfo节点 **/
        elementMap = new HashMap<String, String>();
        paramsMap.put("qdCommonSdkPlatInfo", elementMap);
        // sdk参数键值对 示例cpId:56

        //  appid，appkey配置处

        elementMap.put("AppKey",
                "YOUR_APP_KEY");
        // AppKey and AppID use the same key names that ComSDKPlatform.doinit passes to
        // getPlatInfoValue.
        elementMap.put("AppID",
                "YOUR_APP_ID");

        /** 初始化qdCommonSdkSetting节点 **/
        elementMap = new HashMap<String, String>();
        paramsMap.put("qdCommonSdkSetting", elementMap);

        // 强制登录时候根据服务器校验登录用户的合法性
        elementMap.put("forceValidateLoginInfo", "true");
        // 强制使用发行自己的支付订单号
        elementMap.put("forceUseCommonPayNo", "true");
        // 强制使用sdk生成的uid
        elementMap.put("forceUseSDKUID", "false");
    }

}
