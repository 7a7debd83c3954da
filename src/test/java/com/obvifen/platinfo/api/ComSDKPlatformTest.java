/*
 * Tests ComSDKPlatform over LenovoGameApi, whose answers arrive on the calling thread, so codes
 * are checked right after each call. Construction runs init. Login gives code 115 with the channel
 * token, and a blank AppID gives 111 with no data. Pay turns channel codes 1001, 1003 and 1002
 * into 1000, 1001 and 1002, each with a toast. Logout gives 120 and quit 142. Lifecycle and the
 * remaining calls only log.
 */
package com.obvifen.platinfo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lenovo.lsf.gamesdk.LenovoGameApi;
import com.obvifen.SdkTestBase;
import com.obvifen.commonsdk.ComSDKAbstract;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.log.ObvifenLoggerHelper;
import com.obvifen.sourcecodes.QdConfigIni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ComSDKPlatformTest extends SdkTestBase {

	private Map<String, Object> payParams() {
		Map<String, Object> param = new HashMap<String, Object>();
		// The order id is what the pay log check looks for; price goes in as an int here.
		param.put("comsdkPayExt1", "3");
		param.put("comsdkOrder", "order-42");
		param.put("price", 600);
		return param;
	}

	@Test
	public void initStartsLoggerSettingsAppIdAndChannel() throws Exception {
		startPlatform();
		// The constructor alone runs doinit, which logs the common AppId.
		assertTrue(readLog("last_comsdk.log").contains("doinit AppId:10001"));
		// The channel's AppID from the settings is separate from the common AppId 10001 read from
		// the manifest.
		assertEquals("YOUR_APP_ID", QdPlatInfo.getInstance().getPlatInfoValue("AppID"));
		assertEquals("10001", ComSDKAbstract.AppId);
	}

	@Test
	public void loginReportsChannelToken() {
		startPlatform().doopenLogin(binder.callback);
		assertEquals(Arrays.asList(115), codes);
		// The token is built from the id the channel was started with, so it holds the settings'
		// AppID; sdkversion is CommonSdkFactory's version.
		assertTrue(lastData.getString("st").contains("YOUR_APP_ID"));
		assertEquals("2.2", lastData.getString("sdkversion"));
	}

	@Test
	public void loginRefusedWithoutAppId() {
		// getInstance loads the settings table first, so the blank AppID is in place before the
		// platform starts.
		QdPlatInfo.getInstance(activity);
		QdConfigIni.getParams().get(QdPlatInfo.PlatInfoName).put("AppID", "");
		// Calling doOpenCommonLogin directly skips the doopenLogin log line; code 111 comes with
		// null data.
		startPlatform().doOpenCommonLogin(binder.callback);
		assertEquals(Arrays.asList(111), codes);
		assertNull(lastData);
	}

	@Test
	public void unpaidPayReportsFailure() throws Exception {
		// With the default unpaid code the game gets 1002 and a failure toast.
		startPlatform().doopenPay(payParams(), binder.callback);
		assertEquals(Arrays.asList(1002), codes);
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		// Pay parameters reach the main log as key=value text.
		assertTrue(readLog("obvifen_common_sdk.log").contains("comsdkOrder=order-42"));
	}

	@Test
	public void payMapsPaidAndCancelledCodes() {
		ComSDKPlatform platform = startPlatform();
		// Channel code 1001 becomes game code 1000 with a success toast, and 1003 becomes 1001
		// with a cancel toast.
		LenovoGameApi.setPayResultCode(1001);
		platform.doopenPay(payParams(), binder.callback);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		LenovoGameApi.setPayResultCode(1003);
		platform.doopenPay(payParams(), binder.callback);
		assertEquals("充值取消", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList(1000, 1001), codes);
	}

	@Test
	public void logoutReports120() {
		startPlatform().dologout("info", binder.callback);
		assertEquals(Arrays.asList(120), codes);
	}

	@Test
	public void quitReports142() {
		startPlatform().dodoSdkQuit(null);
		assertEquals(Arrays.asList(142), codes);
	}

	@Test
	public void lifecycleIsLoggedAndExitEndsTheSession() throws Exception {
		ComSDKPlatform platform = startPlatform();
		platform.doonResume();
		platform.doonPause();
		platform.doonActivityResult(7, 1, null);
		platform.doopenLoginExtra(2, binder.callback);
		platform.dologin(new HashMap<String, Object>());
		platform.doonDestroy();
		// This platform reports login state 0 and a null error.
		assertEquals(0, platform.dogetLoginState("info"));
		assertNull(platform.dogetError("info"));
		platform.doexit();
		// doexit clears hasInit and ends the logging session, so the next info call returns an
		// empty string.
		assertFalse(platform.hasInit);
		assertEquals("", ObvifenLoggerHelper.info("after", "exit"));
		String log = readLog("last_comsdk.log");
		for (String call : new String[] {"doonResume", "doonPause", "requestCode:7", "doopenLoginExtra type:2",
				"dologin", "doonDestroy", "doexit"}) {
			assertTrue(call, log.contains(call));
		}
		// None of these calls, including doopenLoginExtra and dologin, report to the callback.
		assertTrue(codes.isEmpty());
	}
}
