/*
 * Each test gets a fresh Activity, a reset logger, QdPlatInfo and pay result, and a callback that
 * records every code in arrival order. startPlatform builds the platform on these, and readLog
 * reads a file from the logger's root folder.
 */
package com.obvifen;

import android.app.Activity;
import android.os.Bundle;

import com.lenovo.lsf.gamesdk.LenovoGameApi;
import com.obvifen.commonsdk.BinderLayer;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.log.ObvifenBaseLogger;
import com.obvifen.commonsdk.log.ObvifenLoggerHelper;
import com.obvifen.platinfo.api.ComSDKPlatform;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * A game's side of the SDK: an Activity and a BinderLayer whose callback records each code.
 * QdPlatInfo and the logger are static, so each test starts them anew.
 */
public abstract class SdkTestBase {

	protected Activity activity;
	protected final List<Integer> codes = new ArrayList<Integer>();
	protected Bundle lastData;
	/**
	 * Codes are appended in order, so tests compare the whole list; lastData only keeps the Bundle
	 * from the most recent call.
	 */
	protected final BinderLayer binder = new BinderLayer((code, state, msg, data) -> {
		codes.add(code);
		lastData = data;
	});

	@Before
	public void resetSdk() throws Exception {
		// Destroy comes first so a logger left open by the previous test can't keep writing into
		// this test's files.
		ObvifenLoggerHelper.Destroy();
		// The singleton is cleared by reflection; if the private static field named instance is
		// renamed, getDeclaredField throws and every test fails here.
		Field instance = QdPlatInfo.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// The pay code is static and some tests change it, so it is set back to unpaid before each
		// test.
		LenovoGameApi.setPayResultCode(LenovoGameApi.PAY_UNPAID);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	protected ComSDKPlatform startPlatform() {
		return new ComSDKPlatform(activity, binder);
	}

	protected static String readLog(String name) throws IOException {
		// The root path is joined with the name directly, so it has to end with a separator;
		// ObvifenLoggerTest checks it ends in /obvifen/.
		return new String(Files.readAllBytes(Paths.get(ObvifenBaseLogger.GetSdcardRootPath() + name)),
				StandardCharsets.UTF_8);
	}
}
