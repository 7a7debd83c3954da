/*
 * Tests QdPlatInfo and QdConfig against the settings QdConfigIni supplies and the Robolectric app
 * and package manager. Most tests first build a platform so the singleton exists. Tests that
 * change a setting edit the map from QdConfigIni.getParams in place and read the result straight
 * away, which shows the getters see edits made after start-up.
 */
package com.obvifen.commonsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.obvifen.SdkTestBase;
import com.obvifen.commonsdk.configure.QdConfig;
import com.obvifen.sourcecodes.QdConfigIni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QdPlatInfoTest extends SdkTestBase {

	/**
	 * Only the platform constructor builds the singleton here; the no-argument getInstance then
	 * just returns it.
	 */
	private QdPlatInfo started() {
		startPlatform();
		return QdPlatInfo.getInstance();
	}

	@Test
	public void channelSettingsComeFromQdConfigIni() {
		QdPlatInfo info = started();
		assertEquals("YOUR_APP_KEY", info.getValueByKey("AppKey"));
		assertEquals("lianxiang", info.getSdkProviderName());
		assertEquals("V2.6.7", info.getSdkVersion());
		assertEquals(Arrays.asList("lianxiang", "V2.6.7"), info.getSdkInfo());
		// The ditch name is a fixed prefix, a slash and the channel section's ditchName.
		assertEquals("S6_90261/lianxiang", info.getDitchName());
		assertEquals("10922", info.getDitchId());
		assertEquals("10922", info.getSection(QdPlatInfo.ChannelName).get("ditchId"));
		assertEquals("true", info.getComSdkSettingValue("forceUseCommonPayNo"));
		// getForceValidateUserInfo reads the key forceValidateLoginInfo, as the next test's edits
		// show.
		assertTrue(info.getForceValidateUserInfo());
		assertTrue(info.getForceUseCommonPayNo());
		assertFalse(info.getForceSDKUID());
		assertEquals(1, info.getScreenOrientation());
		// The environment name read from QdConfig is there once the platform has started.
		assertEquals("obvifen_release_envirment", QdConfig.get("commonenvirment"));
	}

	@Test
	public void settingsFlagsMissingValuesAndPlugins() {
		QdPlatInfo info = started();
		Map<String, HashMap<String, String>> params = QdConfigIni.getParams();
		HashMap<String, String> settings = params.get(QdPlatInfo.CommonSdkSettings);
		// The value is trimmed before comparison, so " false " turns the flag off.
		settings.put("forceValidateLoginInfo", " false ");
		assertFalse(info.getForceValidateUserInfo());
		// The comparison is case-sensitive: "FALSE" does not match, so the flag stays on.
		settings.put("forceValidateLoginInfo", "FALSE");
		assertTrue(info.getForceValidateUserInfo());
		// With the key missing, this flag defaults to true.
		settings.remove("forceValidateLoginInfo");
		assertTrue(info.getForceValidateUserInfo());
		// forceUseCommonPayNo is on only for "true"; "yes" counts as off.
		settings.put("forceUseCommonPayNo", "yes");
		assertFalse(info.getForceUseCommonPayNo());
		// Trimming applies here too, so " true" counts as on.
		settings.put("forceUseSDKUID", " true");
		assertTrue(info.getForceSDKUID());
		// With no isDebugMode key, debug mode is off.
		assertFalse(info.getIsDebugMode());
		settings.put("isDebugMode", "true");
		assertTrue(info.getIsDebugMode());

		// A missing ditchName is not an error: the text "null" is joined after the prefix.
		params.get(QdPlatInfo.ChannelName).remove("ditchName");
		assertEquals("S6_90261/null", info.getDitchName());

		// The PluginSettings section maps a section name to a plugin type; getPluginInfoValue goes
		// from the type, "pay", to that section, qdPayPlugin, and reads the key there.
		HashMap<String, String> plugins = new HashMap<String, String>();
		plugins.put("qdPayPlugin", "pay");
		params.put(QdPlatInfo.PluginSettings, plugins);
		HashMap<String, String> payPlugin = new HashMap<String, String>();
		payPlugin.put("key", "v1");
		params.put("qdPayPlugin", payPlugin);
		assertEquals("v1", info.getPluginInfoValue("pay", "key"));
		// A plugin type with no entry gives an empty string, not null.
		assertEquals("", info.getPluginInfoValue("share", "key"));
	}

	@Test
	public void commonSdkInfoNamesChannelGameAndVersions() {
		// The map mixes channel settings, the manifest's common game id and the fixed version
		// strings from CommonSdkFactory.
		Map<String, String> sdk = started().getCommonSdkInfo();
		assertEquals("S6_90261/lianxiang", sdk.get("ditchName"));
		assertEquals("10922", sdk.get("ditchId"));
		assertEquals("10001", sdk.get("commonGameID"));
		assertEquals(CommonSdkFactory.getCommonSdkVersion(), sdk.get("commonSdkVersion"));
		assertEquals(CommonSdkFactory.getSvnVersion(), sdk.get("svn_version"));
		assertEquals("lianxiang", sdk.get("sdk"));
		assertEquals("V2.6.7", sdk.get("sdkVersion"));
	}

	@Test
	public void manifestIdsDropTheirFirstEightCharacters() {
		// Both getters are static and read the manifest through the context, so they work without
		// starting a platform.
		assertEquals("10001", QdPlatInfo.getCommAppid(activity));
		assertEquals("YOUR_COMMON_APP_KEY", QdPlatInfo.getCommAppkey(activity));
	}

	@Test
	public void appAndDeviceFacts() throws Exception {
		QdPlatInfo info = started();
		assertEquals("Obvifen Common SDK", info.getAppName());
		assertEquals("com.obvifen.commonsdk", info.getAppPackageInfo().get("pack_name"));
		// The id passed in comes back as prj_id, next to the channel's SDK name and version and
		// the app name.
		Map<String, String> all = info.getAllInfo("10001");
		assertEquals("10001", all.get("prj_id"));
		assertEquals("V2.6.7", all.get("sdk_version"));
		assertEquals("lianxiang", all.get("sdk_name"));
		assertEquals("Obvifen Common SDK", all.get("app_name"));
		assertEquals(info.getLocalMac(), all.get("mac_addr"));
		// assertEquals on the same call would also pass if both were null, so the value is checked
		// separately.
		assertNotNull(all.get("mac_addr"));
		assertEquals(QdPlatInfo.getLocalHostIp(), all.get("local_ip"));
	}

	@Test
	public void appListsSplitBySystemFlag() {
		QdPlatInfo info = started();
		installPackage("com.example.game", 0);
		installPackage("com.example.system", ApplicationInfo.FLAG_SYSTEM);
		// The split follows ApplicationInfo.FLAG_SYSTEM: packages without it appear only in the
		// installed list and packages with it appear only in the system list, both keyed by
		// package name.
		Map<String, String> installed = info.getInstallAppList();
		Map<String, String> system = info.getSystemAppList();
		assertTrue(installed.containsKey("com.example.game"));
		assertFalse(installed.containsKey("com.example.system"));
		assertTrue(system.containsKey("com.example.system"));
		assertFalse(system.containsKey("com.example.game"));
	}

	private void installPackage(String name, int flags) {
		PackageInfo pkg = new PackageInfo();
		pkg.packageName = name;
		pkg.applicationInfo = new ApplicationInfo();
		pkg.applicationInfo.packageName = name;
		pkg.applicationInfo.flags = flags;
		// Robolectric's package manager shadow registers the package, so queries through this
		// activity's package manager see it.
		shadowOf(activity.getPackageManager()).installPackage(pkg);
	}

	@Test
	public void globalSettingsAndLogCatFlag() {
		// updateGlobalConfigValue stores a value that get returns.
		QdConfig.updateGlobalConfigValue("qdLogCatApi", "http://127.0.0.1/log");
		assertEquals("http://127.0.0.1/log", QdConfig.get("qdLogCatApi"));
		// Only updateGlobalConfigValue sets logCatPostEnabled: set below changes the stored string
		// but leaves the flag on, and "yes" turns it off.
		QdConfig.updateGlobalConfigValue(QdConfig.Qd_LogCat_Enabled, "true");
		assertTrue(QdConfig.logCatPostEnabled);
		QdConfig.set(QdConfig.Qd_LogCat_Enabled, "false");
		assertEquals("false", QdConfig.get(QdConfig.Qd_LogCat_Enabled));
		assertTrue(QdConfig.logCatPostEnabled);
		QdConfig.updateGlobalConfigValue(QdConfig.Qd_LogCat_Enabled, "yes");
		assertFalse(QdConfig.logCatPostEnabled);
	}
}
