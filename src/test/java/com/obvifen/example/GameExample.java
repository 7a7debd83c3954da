/*
 * Runs one game session against the platform under Robolectric and prints what happens instead of
 * asserting. Building the platform runs its init. The game then logs in, pays, logs out and quits,
 * and each callback prints its code and data. Last it prints the outside address and the whole SDK
 * log.
 */
package com.obvifen.example;

import android.app.Activity;

import com.obvifen.commonsdk.BinderLayer;
import com.obvifen.commonsdk.QdPlatInfo;
import com.obvifen.commonsdk.log.ObvifenBaseLogger;
import com.obvifen.platinfo.api.ComSDKPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's part, run under Robolectric as the host:
 * mvn -B test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() throws IOException {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BinderLayer binder = new BinderLayer((code, state, msg, data) ->
				System.out.println("callback " + code + " " + (data == null ? "" : data.toString())));
		// The constructor runs doinit, which starts the logger that the log printed at the end
		// comes from.
		ComSDKPlatform platform = new ComSDKPlatform(activity, binder);

		platform.doopenLogin(binder.callback);

		Map<String, Object> pay = new HashMap<String, Object>();
		pay.put("comsdkPayExt1", "1");
		pay.put("comsdkOrder", "order-0001");
		pay.put("price", "600");
		platform.doopenPay(pay, binder.callback);

		platform.dologout("", binder.callback);
		// A null slot is accepted here; ComSDKPlatformTest makes the same call and gets code 142.
		platform.dodoSdkQuit(null);

		// No proxy properties are set, so GetNetIp contacts its own address directly; if that
		// fails it gives null, as NetIpTest shows.
		System.out.println("outside IP: " + QdPlatInfo.GetNetIp());
		String log = ObvifenBaseLogger.GetSdcardRootPath() + "obvifen_common_sdk.log";
		System.out.println("SDK log: " + log);
		System.out.print(new String(Files.readAllBytes(Paths.get(log)), StandardCharsets.UTF_8));
	}
}
