/*
 * Static helpers that read app, device, SIM, network, location and battery details from Android
 * system services and return them as strings or numbers, mostly falling back to an empty string, 0
 * or -1 when a value is missing or a call fails. InitUniqueID keeps an installation ID in a file
 * on external storage and caches it in a static field, so it must run before GetUniqueID returns
 * anything but an empty string. The integer fields are plain, non-final request and result codes.
 * GetResOffset and GetResLength locate a raw resource inside the APK that GetAPKPath returns.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpUtils {

	private static Context context;
	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it null.
	 */
	Activity activity;

	public HelpUtils(Activity ac) {
		this.activity = ac;
	}

	public HelpUtils() {
	}

	// sdk操作的标识符关联数字
	public static int sdkRequestCode_Init = 0;
	public static int sdkRequestCode_Login = 1;
	public static int sdkRequestCode_DoPay = 2;
	public static int sdkRequestCode_Exit = 3;
	public static int sdkRequestCode_Logout = 4;
	public static int sdkRequestCode_PlayAds = 5;
	public static int sdkRequestCode_Share = 6;
	public static int sdkRequestCode_Indulge = 22; // 防沉迷， 添加标签值
	public static int sdkRequestCode_Bind = 23; // 绑定，添加标签值

	/**
	 * Request and result codes share values (Init and Success are both 0, Login and Failed are
	 * both 1), so a code means something only when it is known to be a request or a result.
	 */
	public static int sdkRequestCode_couldPlayAds = 25;
	public static int sdkRequestCode_GetThirdPartyProfile = 26; // 获取第三方的用户属性
	public static int sdkRequestCode_GetThirdPartyFriendList = 27; // 获取第三方的好友列表

	public static int sdkResultCode_SendSMS = 28; // 发送短信结果的操作结果

	// 手机绑定sdk的结果， 绑定成功
	public static int sdkResultCode_BindPhone = 29;

	// 根据sdk操作的结果的关联数字
	public static int sdkResultCode_Success = 0;
	public static int sdkResultCode_Failed = 1;
	public static int sdkResultCode_Cancel = 2;

	/**
	 * Cached ID; stays empty until InitUniqueID finishes without throwing.
	 */
	static String uniqueID = "";

	public static String GetUniqueID() {
		return uniqueID;
	}

	/**
	 * The file is <external storage root>/<package name>/uniqueID. mkdir creates only that last
	 * folder and its result is not checked, so a failure shows up later as an exception from the
	 * write. Any exception is rethrown unchecked, so a caller sees a RuntimeException instead of
	 * an empty ID.
	 */
	public static void InitUniqueID(Context context) {
		File sd = Environment.getExternalStorageDirectory();
		String path = sd.getPath() + "/" + context.getPackageName();
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdir();
		File installation = new File(dir, "uniqueID");
		try {
			if (!installation.exists()) {
				writeInstallationFile(installation, context);
			}

			uniqueID = readInstallationFile(installation);
			// A zero-length file is written again and read once more; the second read is kept even
			// if it is still empty.
			if (uniqueID.isEmpty()) {
				writeInstallationFile(installation, context);
				uniqueID = readInstallationFile(installation);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads the whole file into one array, so the file must fit in an int length, and decodes it
	 * with the platform default charset.
	 */
	private static String readInstallationFile(File installation)
			throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	/**
	 * Name-based UUIDs are the same for the same input, so rewriting the file on the same device
	 * gives the same ID. Only the random branch gives a new ID each time. The result is the
	 * 36-character UUID text, which replaces any earlier file content.
	 */
	private static void writeInstallationFile(File installation, Context context)
			throws IOException {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		UUID uuid = null;
		try {
			// When ANDROID_ID is missing, empty or equals this listed value, the ID is built from the
			// telephony device ID instead.
			if (("9774d56d682e549c".equals(androidId)) || androidId == null || androidId.isEmpty()) {
				String deviceId = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();
				if (deviceId == null || deviceId.isEmpty()) {
					uuid = UUID.randomUUID();
				} else {
					uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
				}
			} else {
				uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		String id = uuid.toString();
		FileOutputStream out = new FileOutputStream(installation);
		out.write(id.getBytes());
		out.close();
	}

	/**
	 * Opens the raw resource named "asset" and returns where its bytes start inside the APK.
	 * Resources.NotFoundException also covers a missing name (identifier 0) and a resource stored
	 * compressed, and both give 0.
	 */
	@SuppressWarnings("deprecation")
	public static long GetResOffset(Context context) {

		long startOffset = 0;
		try {
			Resources res = context.getResources();
			AssetFileDescriptor afd = res
					.openRawResourceFd(context.getResources().getIdentifier(
							"asset", "raw", context.getPackageName()));
			startOffset = afd.getStartOffset();
			afd.close();
		} catch (IOException | Resources.NotFoundException e) {
			startOffset = 0;
		}
		return startOffset;
	}

	/**
	 * Same lookup as GetResOffset; together with it and GetAPKPath, this gives the byte range of
	 * the resource within the APK file, with 0 when it cannot be opened.
	 */
	@SuppressWarnings("deprecation")
	public static long GetResLength(Context context) {

		long length = 0;
		try {
			Resources res = context.getResources();
			AssetFileDescriptor afd = res
					.openRawResourceFd(context.getResources().getIdentifier(
							"asset", "raw", context.getPackageName()));
			length = afd.getLength();
			afd.close();
		} catch (IOException | Resources.NotFoundException e) {
			length = 0;
		}
		return length;
	}

	/**
	 * Returns "" only if the call throws.
	 */
	public static String GetAPKPath(Context context) {

		String s = "";
		try {
			s = context.getPackageCodePath();
		} catch (Exception e) {

		}
		return s;
	}

	public static String GetPackageName(Context context) {

		String s = "";
		try {
			s = context.getPackageName();
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Gives "" when the lookup throws; the manifest's versionName is returned as is, which may be
	 * null.
	 */
	public static String GetVersionName(Context context) {
		String versionName = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo;

			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
			versionName = packInfo.versionName;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * The integer versionCode as decimal text, e.g. 12 becomes "12"; "" when the lookup throws.
	 */
	public static String GetVersionCode(Context context) {
		String versionCode = "";
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo;

			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);

			versionCode = String.valueOf(packInfo.versionCode);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return versionCode;
	}

	/**
	 * Nothing is caught here, so an exception from getDeviceId reaches the caller; only a null ID
	 * becomes "".
	 */
	public static String GetDeviceId(Context context) {

		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		if (deviceId == null) {
			deviceId = "";
		}
		return deviceId;
	}

	/**
	 * Reads the MAC of the current WiFi connection info; null becomes "".
	 */
	public static String GetMacAddress(Context context) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		String macAddress = wm.getConnectionInfo().getMacAddress();
		if (macAddress == null) {
			macAddress = "";
		}
		return macAddress;
	}

	public static String GetPhoneBrand() {
		return android.os.Build.BRAND;
	}

	public static String GetPhoneModel() {
		return android.os.Build.MODEL;
	}

	public static int GetBuildLevel() {
		return android.os.Build.VERSION.SDK_INT;
	}

	public static String GetBuildVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * With a ready SIM the result is the operator name, "_", then the operator numeric code, e.g.
	 * name "Net" and code "46001" give "Net_46001"; otherwise it is "unknown".
	 */
	public static String GetSimOpertorName(Context context) {

		// 手机卡运营商，提供的服务有移动电话网络接入、国际漫游以及其它的一系列服务
		String simOperatorName = "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(telephonyManager.getSimOperatorName());
			stringBuffer.append("_");
			stringBuffer.append(telephonyManager.getSimOperator());
			simOperatorName = stringBuffer.toString();
		} else {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("unknown");
			simOperatorName = stringBuffer.toString();
		}
		return simOperatorName;
	}

	/**
	 * Picks the best enabled provider for coarse accuracy at no cost and formats its last known
	 * fix as "latitude,longitude". A provider with no fix gives "-1.0,-1.0" because doubles print
	 * with a decimal point; no enabled provider gives "".
	 */
	public static String GetGPSPosition(Context context) {
		// 位置管理者
		LocationManager lm;
		// 获取系统中的位置提供者列表
		List<String> lp;
		// 实例化位置管理者对象
		lm = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 获取位置提供器列表
		lp = lm.getAllProviders();
		for (String item : lp) {
			Log.i("8023", "item:" + item);
		}

		// 实例化criteria对象，设置其属性
		Criteria criteria = new Criteria();
		criteria.setCostAllowed(false);
		// 设置位置精度
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		// 通过这些条件， 指定一个最好的位置提供器
		String providerName = lm.getBestProvider(criteria, true);
		Log.i("8023", "final providerName:" + providerName);

		StringBuffer sb = new StringBuffer();
		if (providerName != null) { // 获取指定条件的位置提供器
			// 通过位置提供器获取最后的位置
			Location location = lm.getLastKnownLocation(providerName);

			double latitude = -1;
			double longitude = -1;

			if (location != null) {
				Log.i("8023", "location: null");
				// 获取经度、纬度信息
				latitude = location.getLatitude();
				longitude = location.getLongitude();
			} else {
				Log.i("8023", "providerName: " + providerName + ", latitude:"
						+ latitude + ", longitude:" + longitude);
			}

			sb.append(latitude).append(",").append(longitude);
		}

		return sb.toString();
	}

	/**
	 * Returns the RSSI of the current WiFi connection in dBm, e.g. -55 is stronger than -80, and
	 * -1 when WiFi is not connected.
	 */
	public static int GetSignalStrangth(Context context) {

		  int strength = -1;
		 // 仅在WiFi连接时读取信号强度
		  if(NetWorkUtils.isWifiConnected(context)){
		    WifiManager wifiService = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		    WifiInfo wifiInfo = wifiService.getConnectionInfo();
		/*
		 * RSSI为负数，绝对值越小强度越大
		 */
		     strength = wifiInfo.getRssi();
		  
		  } 

		return strength;
	}

	/**
	 * Delegates to PowerConnectionReceiver, which supplies the value and its scale.
	 */
	public static float GetBatteryLevel(Context context) {
		return PowerConnectionReceiver.getBatteryLevel(context);
	}

	/**
	 * Replaces the primary clip with a plain-text clip labelled "text".
	 */
	@SuppressWarnings("deprecation")
	public static void CopyToClipboard(Context context, String text) {

		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);

		ClipData textCd = ClipData.newPlainText("text", text);
		clipboard.setPrimaryClip(textCd);
	}
	
	/**
	 * Builds a flat JSON object from the six login fields and returns its text. A null argument
	 * leaves that key out, since put with a null value removes the mapping.
	 */
	public static  String createJsonForLoginInfo(String guestid,
			String mobileinfo, String account, String accountid,
			String logintype, String token) {

		JSONObject jsonObject = new JSONObject();

		try {

			jsonObject.put("guestid", guestid);
			jsonObject.put("mobileinfo", mobileinfo);
			jsonObject.put("account", account);
			jsonObject.put("accountid", accountid);
			jsonObject.put("logintype", logintype);
			jsonObject.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
