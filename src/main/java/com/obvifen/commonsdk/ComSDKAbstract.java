/*
 * Base for a channel platform: doinit starts the SDK logger, loads the platform settings and
 * stores the common app id, and every entry point writes a log line before doing anything else.
 * The default bodies only log, so a subclass overrides the calls its channel needs and must supply
 * the login-state, error and quit methods. doopenLogin always routes to doOpenCommonLogin, which
 * is the override point for the real login. doexit ends the logging session, so it belongs last.
 */
package com.obvifen.commonsdk;

import android.app.Activity;
import android.content.Intent;

import com.obvifen.commonsdk.log.ObvifenLoggerHelper;

import java.util.Map;

/**
 * 渠道平台的基类：启动SDK自身的日志、配置和AppId，并在日志中记录每个接口的调用
 */
public abstract class ComSDKAbstract {

	private static final String TAG = ComSDKAbstract.class.getName();

	/** 通用SDK的游戏ID，从manifest读取 */
	public static String AppId;

	protected BinderLayer binder;

	// sdk初始化
	public void doinit(Activity context) {
		// The logger must start first; otherwise the doinit line below and every later call line
		// would not be written.
		ObvifenLoggerHelper.Initial(context);
		QdPlatInfo.getInstance(context);
		// AppId is static, so every platform object shares it and it keeps the value from the most
		// recent doinit.
		AppId = QdPlatInfo.getCommAppid(context);
		ObvifenLoggerHelper.info(TAG, "doinit AppId:" + AppId);
	}

	public void doopenLogin(ICommonCallback callback) {
		ObvifenLoggerHelper.info(TAG, "doopenLogin");
		doOpenCommonLogin(callback);
	}

	public void doOpenCommonLogin(ICommonCallback callback) {
		ObvifenLoggerHelper.info(TAG, "doOpenCommonLogin");
	}

	public void doopenLoginExtra(int type, ICommonCallback callback) {
		ObvifenLoggerHelper.info(TAG, "doopenLoginExtra type:" + type);
	}

	public void dologin(Map<String, Object> param) {
		ObvifenLoggerHelper.info(TAG, "dologin param:" + param);
	}

	public void doopenPay(Map<String, Object> param, ICommonCallback callback) {
		ObvifenLoggerHelper.info(TAG, "doopenPay param:" + param);
	}

	public void dologout(String loginInfo, ICommonCallback callback) {
		ObvifenLoggerHelper.info(TAG, "dologout");
	}

	public abstract int dogetLoginState(String loginInfo);

	public abstract String dogetError(String loginInfo);

	public void doexit() {
		ObvifenLoggerHelper.info(TAG, "doexit");
		// After Destroy, logger calls write nothing and return an empty string until Initial runs
		// again.
		ObvifenLoggerHelper.Destroy();
	}

	public void doonResume() {
		ObvifenLoggerHelper.info(TAG, "doonResume");
	}

	public void doonPause() {
		ObvifenLoggerHelper.info(TAG, "doonPause");
	}

	public void doonDestroy() {
		ObvifenLoggerHelper.info(TAG, "doonDestroy");
	}

	public void doonActivityResult(int requestCode, int resultCode, Intent data) {
		ObvifenLoggerHelper.info(TAG, "doonActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
	}

	public abstract void dodoSdkQuit(Runnable slot);
}
