/*
 * Reads SDK settings from a config file through QdConfigReader, organised into named sections for
 * channel, platform, SDK, plugins, general settings and server API, and exposes them together with
 * package, device-network and installed-app details from Android's PackageManager, WifiManager and
 * network interfaces. A single instance is built by getInstance(Context), whose constructor
 * creates the reader and then pushes every entry of the server API section into QdConfig's global
 * values; getInstance() with no context only returns that instance, so the context overload must
 * be called first. The app id and key are read statically from manifest meta-data into static
 * caches. The public IP is fetched on a background thread by getNetIpAddr into a volatile static
 * that getAllInfo later reads.
 */
package com.obvifen.commonsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.obvifen.commonsdk.configure.QdConfig;
import com.obvifen.commonsdk.configure.QdConfigReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class QdPlatInfo {
	/**
	 * The fully qualified class name, used as the log tag for every message in this class.
	 */
	public static final String TAG = QdPlatInfo.class.getName();
	/**
	 * Config file name handed to QdConfigReader in the constructor; the string constants below are
	 * section names looked up inside that file.
	 */
	public static final String qdCommonSdkConfig = "qdCommonSdkConfig.ini";
	public static final String ChannelName = "qdCommonSdkDitchInfo";
	public static final String PlatInfoName = "qdCommonSdkPlatInfo";
	public static final String SdkInfo = "qdCommonSdkInfo";
	public static final String PluginSettings = "qdCommonSdkPlugins";
	public static final String CommonSdkSettings = "qdCommonSdkSetting";
	public static final String ServerApiSection = "qdCommonSdkServerApi";

	private QdConfigReader mQdconfig = null;
	private Context mContext = null;

	/**
	 * Set once by getInstance(Context) and never cleared in this class.
	 */
	private static QdPlatInfo instance = null;

	/**
	 * Static caches shared by all callers and independent of the singleton, so they can be read
	 * before any instance exists.
	 */
	private static String commappid = "-1";
	private static String commappkey = "-1";

	/** 从mainfest读取对应的ID,KEY **/
	public static String getCommAppid(Context mcontext) {
		try {
			ApplicationInfo appInfo = mcontext.getPackageManager().getApplicationInfo(mcontext.getPackageName(), PackageManager.GET_META_DATA);
			String value = appInfo.metaData.getString("CommonSDK_AppID");
			// The first 8 characters of the meta-data value are dropped, so a value of 8 leading
			// characters followed by "123" gives "123". When the entry can't be read (no package,
			// no meta-data, no entry or a value under 8 characters) the static cache is returned
			// unchanged, which is "-1" until a read succeeds.
			commappid = value.substring(8);
		} catch (Exception e) {
			Log.e(TAG, "Can't Read the appid from mainfest");
			e.printStackTrace();
		}

		return commappid;
	}

	public static String getCommAppkey(Context mcontext) {
		try {
			ApplicationInfo appInfo = mcontext.getPackageManager().getApplicationInfo(mcontext.getPackageName(), PackageManager.GET_META_DATA);
			String value = appInfo.metaData.getString("CommonSDK_AppKey");
			// Same rule as the app id: the first 8 characters are dropped, and on a failed read
			// the last cached value (initially "-1") is returned.
			commappkey = value.substring(8);
		} catch (Exception e) {
			Log.e(TAG, "Can't Read the appkey from mainfest");
			e.printStackTrace();
		}

		return commappkey;
	}

	/**
	 * Written only by the thread started in getNetIpAddr; volatile so a reader on another thread
	 * sees that write without locking.
	 */
	private static volatile String netIp = null;

	/**
	 * Private so instances come only from getInstance(Context); the reader must exist before
	 * syncTheConfigToGlobal runs because that method reads through it.
	 */
	private QdPlatInfo(Context context) {
		mContext = context;
		mQdconfig = new QdConfigReader(context, qdCommonSdkConfig);
		// 加载配置文件信息
		this.syncTheConfigToGlobal();
	}
	/** 将ServerApiSection的配置内容更新到全局的配置中 **/
	private void syncTheConfigToGlobal(){
		// An absent section (null map) updates nothing; otherwise each key and value is passed to
		// QdConfig.updateGlobalConfigValue in the map's iteration order.
		Map<String,String> apiConfig = mQdconfig.get(ServerApiSection);
		if(apiConfig!=null){
			for(String key : apiConfig.keySet()){
				QdConfig.updateGlobalConfigValue(key, apiConfig.get(key));
			}
		}
	}
	
	/**
	 * 获取某个配置项
	 * @param section
	 * @return
	 */
	public Map<String,String> getSection(String section){
		return mQdconfig.get(section);
	}
	public static QdPlatInfo getInstance(){
		// Throws instead of creating an instance, because creating one needs a Context that this
		// overload does not have.
		if(instance==null){
			Log.e(TAG,"QdPlatInfo has not been initialized!");
			throw new  NullPointerException();
		}
		return instance;
	}
	public static QdPlatInfo getInstance(Context context) {
		// A later call with a different context is only logged; the first instance, holding the
		// first context, is still returned.
		if (instance != null) {
			Log.e(TAG,"QdPlatInfo has been initialized!");
		} else {
			instance = new QdPlatInfo(context);
		}
		return instance;
	}

	private QdConfigReader getQdConfigReader() {
		return mQdconfig;
	}

	/**
	 * 获取界面方向1代表竖直，2代表水平
	 * 
	 * @return
	 */
	public int getScreenOrientation() {
		// Fixed value with no device query, so callers always get the vertical orientation.
		return 1;
	}

	/**
	 * @deprecated 获取平台信息,这里有其他的接口重新封装的
	 * @param key
	 * @return
	 */
	@Deprecated
	public String getValueByKey(String key) {
		return this.getPlatInfoValue(key);
	}

	/**
	 * 获取平台信息
	 * @param key
	 * @return
	 */
	public String getPlatInfoValue(String key) {
		return getQdConfigReader().get(PlatInfoName, key);
	}
	/**
	 * @deprecated 获得Sdk的相关信息
	 * @return
	 */
	@Deprecated
	public List<String> getSdkInfo() {
		// Index 0 holds the provider and index 1 the version; getAllInfo reads the list by these
		// positions.
		List<String> sdkInfo = new ArrayList<String>();
		sdkInfo.add(getQdConfigReader().get(SdkInfo, "sdkProvider"));
		sdkInfo.add(getQdConfigReader().get(SdkInfo, "version"));
		return sdkInfo;
	}
	/**
	 * 获取SDK提供商名称
	 * @return
	 */
	public String getSdkProviderName() {
		return getQdConfigReader().get(SdkInfo, "sdkProvider");
	}
	/**
	 * 获取SDK版本号
	 * @return
	 */
	public String getSdkVersion() {
		return getQdConfigReader().get(SdkInfo, "version");
	}

	/**
	 * 获得插件信息
	 * 
	 * @param plugin
	 * @param key
	 * @return
	 */
	public String getPluginInfoValue(String plugin, String key) {
		// The plugin section maps section names (keys) to plugin identifiers (values); the search
		// matches on the value, and the matching key names the section holding that plugin's
		// settings. For example, an entry foo=bar looked up with plugin "bar" reads the key from
		// section "foo".
		Map<String, String> plugins = getQdConfigReader().get(PluginSettings);
		String pluginName = "";
		for (Map.Entry<String, String> entry : plugins.entrySet()) {
			if (entry.getValue().equals(plugin)) {
				pluginName = entry.getKey();
				break;
			}
		}
		// pluginName starts as "" and is only replaced by a map key, so "" here means no entry
		// matched and "" is returned.
		return (pluginName != null && !pluginName.equals("")) ? getQdConfigReader().get(pluginName, key) : "";
	}
	/**
	 * 获得渠道相关信息<br/>
	 * 格式为:平台类型/渠道名称<br/>
	 * 例如:dbly/qd
	 * @return
	 */
	public String getDitchName() {
		// String.format prints a null part as "null", so platform "dbly" with no ditchName gives
		// "dbly/null".
		String platformName = getQdConfigReader().get(ChannelName, "platform");
		String ditchName = getQdConfigReader().get(ChannelName, "ditchName");
		return String.format("%s/%s", platformName, ditchName);
	}

	/**
	 * 获取渠道ID
	 * @return
	 */
	public String getDitchId() {
		return getQdConfigReader().get(ChannelName, "ditchId");
	}

	/**
	 * 获取当前的应用名称
	 * @return
	 */
	public String getAppName() {
		// Stays null when the package lookup throws NameNotFoundException.
		String appname = null;
		
		if( mContext == null ){
			Log.e(TAG, "getAppName context is null , can not get the info" );
		}

		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo packInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
			appname = (String) pm.getApplicationLabel(packInfo.applicationInfo);
			
		} catch (NameNotFoundException e) {
			Log.e(TAG, "getAppName get exception");
			e.printStackTrace();
		}
		
		return appname;
	}

	/**
	 * 
	 * @deprecated 获取手机的信息
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	@Deprecated
	@SuppressWarnings("rawtypes")
	public Map<String, String> getAllInfo(String appId) throws UnsupportedEncodingException {
		// Gathers SDK, channel, package and network fields into one map, then logs them as "[ key
		// : value ], " pairs.
		Map<String, String> infos = new HashMap<String, String>();
		// 获得Sdk信息
		List<String> sdkInfo = this.getSdkInfo();
		// Positions follow getSdkInfo: index 1 is the version and index 0 the provider.
		infos.put("sdk_version", sdkInfo.get(1));
		infos.put("sdk_name", sdkInfo.get(0));

		infos.put("channel_name", this.getDitchName());

		PackageManager pm = mContext.getPackageManager();
		// When the package lookup fails, every field from pack_name to mac_addr is left out,
		// including prj_id and both IPs, because all of them are put inside this try.
		try {
			PackageInfo packInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
			infos.put("pack_name", packInfo.packageName);
			infos.put("app_name", (String) pm.getApplicationLabel(packInfo.applicationInfo));
			infos.put("version_code", String.valueOf(packInfo.versionCode));
			infos.put("version_name", packInfo.versionName);
			infos.put("prj_id", appId);
			// String concatenation turns a not-yet-fetched IP into the text "null" rather than a
			// null value.
			infos.put("net_ip", "" + netIp);
			infos.put("local_ip", getLocalHostIp());
			infos.put("mac_addr", getLocalMac());
		} catch (NameNotFoundException e) {
			Log.e(TAG, "getAllInfo get exception");
			e.printStackTrace();
		}

		StringBuilder sb = new StringBuilder();
		for (Map.Entry entry : infos.entrySet()) {
			sb.append("[ ");
			sb.append(entry.getKey());
			sb.append(" : ");
			sb.append(entry.getValue());
			sb.append(" ], ");
		}
		Log.e(TAG, sb.toString());
		return infos;
	}

	public String getLocalMac() {
		// 通过WiFiManager获得本地mac
		WifiManager wifiMng = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMng.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

	public static void getNetIpAddr() {

		// Returns at once; netIp is filled in later by the thread, and is set to null if GetNetIp
		// fails.
		new Thread(new Runnable() {

			@Override
			public void run() {

				netIp = GetNetIp();

			}

		}).start();

	}

	// 获得外网IP
	public static String GetNetIp() {
		URL infoUrl = null;
		InputStream inStream = null;
		String ipLine = null;
		HttpURLConnection httpConnection = null;
		try {
			infoUrl = new URL("http://1111.ip138.com/ic.asp");
			httpConnection = (HttpURLConnection) infoUrl.openConnection();
			int responseCode = httpConnection.getResponseCode();
			// Any status other than 200 leaves ipLine null without reading the body.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				inStream = httpConnection.getInputStream();
				BufferedReader reader = new BufferedReader(new InputStreamReader(inStream, "gb2312"));
				StringBuilder page = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					page.append(line + "\n");
				}
				// 取方括号中的内容作为IP
				int start = page.indexOf("[");
				int end = page.indexOf("]", start + 1);
				// An index error from substring is caught by the general handler below, which also
				// leaves ipLine null.
				if (page.length() > start && page.length() > end) {
					ipLine = page.substring(start + 1, end);
				}
			}
		} catch (MalformedURLException e) {
			Log.e(TAG, "GetNetIp get MalformedURLEexception");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, "GetNetIp get IOException");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "GetNetIp get exception");
			e.printStackTrace();
		} finally {
			// Runs in finally so the stream and the connection are released on the success path
			// and on every exception path.
			try {
				if (inStream != null)
					inStream.close();
				if (httpConnection != null)
					httpConnection.disconnect();
			} catch (IOException e) {
				Log.e(TAG, "GetNetIp get exception");
				e.printStackTrace();
			}

		}
		return ipLine;
	}

	public static String getLocalHostIp() {

		// Returned when no address qualifies or when enumerating the interfaces throws
		// SocketException.
		String ipaddress = "127.0.0.1";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			// 遍历所用的网络接口
			while (en.hasMoreElements()) {
				// 获得每一个网络接口绑定的所有ip
				NetworkInterface nif = en.nextElement();
				Enumeration<InetAddress> inet = nif.getInetAddresses();
				// 遍历每一个接口绑定的所有ip
				while (inet.hasMoreElements()) {

					InetAddress ip = inet.nextElement();
					// The first non-loopback IPv4 address in enumeration order wins; IPv6
					// addresses are skipped, so a device with only IPv6 addresses gets the
					// fallback.
					if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
						return ip.getHostAddress();

					}
				}

			}
		} catch (SocketException e) {
			Log.e(TAG, "获取本地ip地址失败");
			e.printStackTrace();
		}
		return ipaddress;

	}
	/**
	 * 获得常用SdK的信息
	 * 
	 * @return
	 */
	public Map<String, String> getCommonSdkInfo() {

		// Values come from the config sections plus the static ComSDKAbstract.AppId and
		// CommonSdkFactory versions; a HashMap, so iteration order is unspecified.
		Map<String, String> commonSdkInfo_map = new HashMap<String, String>();

		String ditchName = getDitchName();
		String ditchId = getDitchId();
		String commonGameID = ComSDKAbstract.AppId;
		String commonSdkVersion = CommonSdkFactory.getCommonSdkVersion();
		String sdk = getSdkProviderName();
		String sdkVersion = getSdkVersion();
		String svnversion = CommonSdkFactory.getSvnVersion();
		
		commonSdkInfo_map.put("ditchName", ditchName);
		commonSdkInfo_map.put("ditchId", ditchId);
		commonSdkInfo_map.put("commonGameID", commonGameID);
		commonSdkInfo_map.put("commonSdkVersion", commonSdkVersion);
		commonSdkInfo_map.put("sdk", sdk);
		commonSdkInfo_map.put("sdkVersion", sdkVersion);
		commonSdkInfo_map.put("svn_version", svnversion);
		return commonSdkInfo_map;
	}
	/**
	 * 得到包的相关信息
	 * @return
	 */
	public Map<String, String> getAppPackageInfo() {

		// On any exception the map is returned partly filled or empty instead of the error being
		// rethrown.
		Map<String, String> packageInfo = new HashMap<String, String>();
		PackageManager pm = mContext.getPackageManager();
		try {
			PackageInfo packInfo = pm.getPackageInfo(mContext.getPackageName(), 0);

			packageInfo.put("pack_name", packInfo.packageName);
			packageInfo.put("app_name", (String) pm.getApplicationLabel(packInfo.applicationInfo));
			packageInfo.put("version_code", String.valueOf(packInfo.versionCode));
			packageInfo.put("version_name", packInfo.versionName);

		} catch (Exception e) {
			Log.e(TAG, "Get AppPackageInfo cause Exception!");
			e.printStackTrace();
		}
		return packageInfo;
	}
	/**
	 * 获取手机非系统应用的信息
	 * @return
	 */
	public Map<String, String> getInstallAppList() {
		Log.e(TAG, "getInstallAppList");

		// TreeMap keeps the result sorted by package name; a package is kept only when its
		// FLAG_SYSTEM bit is clear.
		Map<String, String> appList = new TreeMap<String, String>();
		PackageManager pm = mContext.getPackageManager();
		try {
			List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
			for (int i = 0; i < packageInfos.size(); i++) {
				PackageInfo packInfo = packageInfos.get(i);
				if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {

					String pkg_name = packInfo.packageName;
					String app_name = packInfo.applicationInfo.loadLabel(pm).toString();
					appList.put(pkg_name, app_name);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Get AppList cause Exception!");
			e.printStackTrace();
		}

		return appList;
	}

	/**
	 * 获取所有系统应用信息
	 * @return
	 */
	public Map<String, String> getSystemAppList() {
		Log.e(TAG, "getSystemAppList");

		// Same scan as getInstallAppList with the flag test inverted, so within one package
		// listing the two methods split packages by the system bit.
		Map<String, String> appList = new TreeMap<String, String>();
		PackageManager pm = mContext.getPackageManager();
		try {
			List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
			for (int i = 0; i < packageInfos.size(); i++) {
				PackageInfo packInfo = packageInfos.get(i);
				if ((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {

					String pkg_name = packInfo.packageName;
					String app_name = packInfo.applicationInfo.loadLabel(pm).toString();
					appList.put(pkg_name, app_name);
				}

			}
		} catch (Exception e) {
			Log.e(TAG, "Get AppList cause Exception!");
			e.printStackTrace();
		}

		return appList;
	}
	/**
	 * 系统设置项Key枚举
	 */
	enum ComSDKSettingItem{
		/* 强制验证登录信息(包括应用内的token与signCode信息) */
		ForceValidateLoginInfo("forceValidateLoginInfo"),
		/* 强制统一支付流水号，需要在用户中心生成并接收 */
		ForceUseCommonPayNo("forceUseCommonPayNo"),
		/* 强制使用sdk的uid:表示强制使用各sdk给sdk自身分配的用户Id */
		ForceUseSDKUID("forceUseSDKUID");
		
		/**
		 * Each constant carries the exact key used in the settings section, e.g. ForceUseSDKUID
		 * holds "forceUseSDKUID".
		 */
		private ComSDKSettingItem(String key){
			this.strVal = key;
		}
		/**
		 * Although declared after the constructor, this "" initializer runs before the constructor
		 * body, so the key assigned there is the value kept.
		 */
		private String strVal = "";
		
		/**
		 * Returns the config key rather than the constant name, so a constant's toString() can be
		 * passed straight to the reader as a key.
		 */
		public String toString(){
			return strVal;
		}
	}
	/**
	 * 取当前是否强制校验用户信息（登录信息）
	 * @return
	 */
	public boolean getForceValidateUserInfo(){
		// Defaults to true: only the exact text "false" after trimming turns it off, and any
		// exception, such as trim on a null value, also falls through to true.
		try{
			String forceValidateUserInfo = getQdConfigReader().get(CommonSdkSettings, ComSDKSettingItem.ForceValidateLoginInfo.toString());
			if(forceValidateUserInfo.trim().equals("false")){
				return false;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
	/**
	 * 取当前是否强制使用统一支付流水号（需要在用户中心生成并接收）
	 * @return
	 */
	public boolean getForceUseCommonPayNo(){
		// The opposite default: only the exact, case-sensitive text "true" after trimming enables
		// it, so "TRUE", any other text or an exception gives false.
		try{
			String useCommonPayNo = getQdConfigReader().get(CommonSdkSettings, ComSDKSettingItem.ForceUseCommonPayNo.toString());
			if(useCommonPayNo.trim().equals("true")){
				return true;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 是否强制使用SDK的UID</br>
	 * 默认为：false
	 * @return
	 */
	public boolean getForceSDKUID(){
		try{
			// Same rule as getForceUseCommonPayNo: only trimmed "true" returns true.
			String val = getQdConfigReader().get(CommonSdkSettings, ComSDKSettingItem.ForceUseSDKUID.toString());
			if(val.trim().equals("true")){
				return true;
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 是否为debug版
	 * @return
	 */
	public boolean getIsDebugMode()
	{
		try{
			// Same "true"-only rule, but a failure logs a warning without a stack trace.
			String isDebuggerMode = getQdConfigReader().get(CommonSdkSettings, "isDebugMode");
			if(isDebuggerMode.trim().equals("true")){
				return true;
			}
		} catch(Exception e){
		    Log.w(TAG, "Get Is Debug Mode Exception");
		}
		return false;
	}
/**
 * 取常用SDK设置项参数
 * @param item
 * @return
 */
	public String getComSdkSettingValue(String item){
		// Returns the raw string without the trimming or default rules that the boolean getters
		// apply.
		return getQdConfigReader().get(CommonSdkSettings, item);
	}
}
