/*
 * Stand-in for the channel's SDK (a sign-in and billing service that no package registry serves
 * and that can't be reached here). It lets the project's code run:
 * - sign-in succeeds after doInit with a non-empty app id, with a token made from that id;
 * - billing answers unpaid unless a test's own call to setPayResultCode sets the code;
 * - quit answers at once.
 * Every answer comes on the calling thread.
 */
package com.lenovo.lsf.gamesdk;

import android.app.Activity;

public class LenovoGameApi {

	/** The channel's code for a payment that did not go through. */
	public static final int PAY_UNPAID = 1002;

	private static String initAppId = null;
	private static int payResultCode = PAY_UNPAID;
	private static int loginCount = 0;

	public static void doInit(Activity activity, String appId) {
		initAppId = appId;
	}

	public static void doAutoLogin(Activity activity, IAuthResult result) {
		if (initAppId == null || initAppId.trim().length() == 0) {
			result.onFinished(false, null);
			return;
		}
		loginCount++;
		result.onFinished(true, "st_" + initAppId + "_" + loginCount + "_" + System.currentTimeMillis());
	}

	public static void doPay(Activity activity, String appKey, GamePayRequest request, IPayResult result) {
		result.onPayResult(payResultCode, "", "exorderno=" + request.params.get("exorderno"));
	}

	public static void doQuit(Activity activity, IAuthResult result) {
		result.onFinished(true, "");
	}

	/** For tests only: the code that doPay answers with from now on. */
	public static void setPayResultCode(int code) {
		payResultCode = code;
	}
}
