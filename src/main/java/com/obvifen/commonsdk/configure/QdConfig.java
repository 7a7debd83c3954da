/*
 * Holds SDK-wide static settings: key names for configuration entries and saved values, fixed log
 * and service URLs, and a map of runtime string values. updateGlobalConfigValue stores any pair
 * and also mirrors the log-upload switch into logCatPostEnabled. set stores without that side
 * effect, and get reads back. All of this state is static and shared by every caller in the
 * process.
 */
package com.obvifen.commonsdk.configure;

import java.util.HashMap;
import java.util.Map;

/**
 * App全局变量设置保存 
 *
 */
public class QdConfig {
	
	/** 是否允许向目标机器提交log */
	public static boolean logCatPostEnabled = false;
	
	public static String Qd_ObvifenPay_Enabled 		= "qdObvifenPayEnabled";
	/** 是否允许打印log */
	public static String Qd_LogCat_Enabled 			= "qdLogCatEnabled";    
	/** log网络上传地址*/
	public static String Qd_LogCat_Post_URL 		= "qdLogCatApi";  
	/**  性能信息本地保存地址*/    
	public static String Qd_Performance_Post_URL 	= "logApi";	
	
	/** 日志同步服务器地址*/
	public static String Report_Log_Url 	= "http://log.engine.example/report_comsdk.php";	
	public static String Log_Engine_sdkUrl 	= "http://log.engine.example/api/sdk.php";	
	/**
	 * Read once during class initialization to build the https URLs below, so assigning it later
	 * leaves those already-built strings unchanged.
	 */
	public static String Release_Domain 	= "sdk.common.example"; 
	public static String Debug_Domain 		= "sdktest.common.example"; 

	/** sdk配置文件接口地址*/
	public static String ConFigUrl 			= "https://" + Release_Domain + "/comsdk/log.php?ac=check_log"; 
	/** sdk登录入口地址 */
	public static String LoginEntranceUrl 	= "https://" + Release_Domain + "/comsdk/login.php"; 
	/** sdk获取充值点地址 */
	public static String PayNoUrl 			= "https://" + Release_Domain + "/comsdk/charge.php";		

	/** 绑定手机地址*/
	public static String UserPhoneUrl 		= "https://" + Release_Domain + "/comsdk/user_phone.php";	
	/** 上报设备信息地址*/
	public static String DeviceAppUrl 		= "https://" + Release_Domain + "/comsdk/device_app.php";	
	/** 计费认证地址*/
	public static String ActivateUrl 		= "https://" + Release_Domain + "/comsdk/activate.php";	
	/** 获取验证码*/
	public static String CreateVodeUrl 		= "https://" + Release_Domain + "/comsdk/create_vcode.php";	
	/** 实名认证地址*/
	public static String UserIdentityUrl 	= "https://" + Release_Domain + "/comsdk/user_identity.php";	


	
	/** SDK用户uid文件名字 */
	public static String Qd_ComSdk_UID = "comsdk_uid";
	/**  游戏确定uid文件名字*/
	public static String Qd_Sdk_UID = "sdk_uid";
	/** 游戏确定返回时间*/
	public static String Qd_ComSdk_Time = "comsdk_time";
	/** 对uid等 1分钟签名 */
	public static String Qd_ComSdk_Token = "comsdk_token";	
	
	//------------------------------------------------------------------------------------------------
	// private
	//------------------------------------------------------------------------------------------------

	private static Map<String, String> configVars = new HashMap<String, String>();

	/**
	 * 根据名字刷新变量
	 * @param key
	 * @param value
	 */
	public static void updateGlobalConfigValue(String key, String value) {
		// key must be non-null because equals is called on it. A null value skips the flag update
		// but is still stored by the put below.
		if (key.equals(Qd_LogCat_Enabled) && value != null) {
			// Only the exact string "true" enables posting; any other non-null value, such as
			// "TRUE" or "1", turns it off.
			if (value.equals("true")) {
				logCatPostEnabled = true;
			} else {
				logCatPostEnabled = false;
			}
		}
		
		configVars.put(key, value);
	}

	/**
	 * 根据名字获取变量值
	 * @param key
	 * @return
	 */
	public static String get(String key) { 
		// Returns null both for an absent key and for a key stored with a null value, so callers
		// cannot tell the two apart.
		if (configVars.containsKey(key)) {
			return configVars.get(key);
		}
		return null;
	}

	/**
	 * 根据名字设置变量值
	 * @param key
	 * @param value
	 */
	public static void set(String key, String value) {
		// Unlike updateGlobalConfigValue, this never touches logCatPostEnabled, even for the
		// Qd_LogCat_Enabled key, so the flag and the map can disagree.
		configVars.put(key, value);
	}
}
