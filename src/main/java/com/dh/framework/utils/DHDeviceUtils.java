/*
 * Provides static helpers that read device, network, telephony and locale data, and derive the
 * persisted "dh_mobileunique" device id. A static block registers a CacheManager observer that
 * fills the cache with IMEI, device id, OS name and a session id whenever CacheManager runs it.
 * The device id lives in three places that the helpers keep in step: the volatile mDeviceId field,
 * the DHSPUtils preference, and the file behind DHFileUtils. loadDeviceId copies whichever stored
 * copy exists into the field and fills the other store. The create methods generate a new id only
 * while the field is empty, then persist it to both stores.
 */
package com.dh.framework.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dh.framework.exception.DHException;
import com.dh.framework.manager.CacheManager;
import com.dh.logsdk.log.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;

import org.apache.http.conn.util.InetAddressUtils;

public class DHDeviceUtils {

    static {
        // The observer's init fills four cache keys in order. Because getDeviceMD5 may poll Wi-Fi
        // for the MAC, init can block for up to about 1.8 s when the MAC is not readable at once.
        CacheManager.registerObserver(
                new CacheManager.Observer() {

                    @Override
                    public int initType() {
                        // 1001 is the type this observer reports to CacheManager; what the number
                        // selects is decided inside CacheManager.
                        return 1001;
                    }

                    @Override
                    public void init(Context context) {
                        CacheManager.put("imei", GetPhoneIEMI(context));
                        CacheManager.put("dev_uuid", getDeviceMD5(context));
                        CacheManager.put("dev_os", "android");
                        // Length 32 selects the cached session id in getStringRandom, so every run
                        // of this observer stores the same id for the life of the process.
                        CacheManager.put("session_id", getStringRandom(32));
                    }
                }
        );
    }
    /**
     * The in-memory device id, shared by the load and create methods; empty means not yet loaded
     * or generated. It is volatile so that a value written on one thread is seen by the emptiness
     * checks on another.
     */
    private static volatile String mDeviceId = "";
    /**
     * Holds the first 32-character string built by getStringRandom; it is reused for later
     * length-32 requests.
     */
    private static String sessionId = "";

    public static boolean isNetConnected(Context context) {
        int type = getDeviceNetType(context);
        Log.d("connected network type: " + type);
        // -1 is the sentinel from getDeviceNetType for "no connected active network". Any real
        // ConnectivityManager type, such as TYPE_MOBILE (0) or TYPE_WIFI (1), counts as connected.
        return type != -1;
    }

    // 无可用网络时返回 -1
    private static int getDeviceNetType(Context context) {
        int type = -1;
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo info = conn.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                Log.d("Device has active network");
                // Returns the ConnectivityManager TYPE_* constant of the active network. A network
                // that is present but not connected leaves -1.
                type = info.getType();
            }
        }
        return type;
    }

    /**
     * 获取网络类型名称
     *
     * @param context
     * @return
     */
    public static String GetNetTypeName(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        String netTypeName = "no service";
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile networks report their radio subtype, such as "LTE", instead of the
                // generic "MOBILE", while Wi-Fi reports "WIFI". "no service" stays only when there
                // is no active network.
                netTypeName = info.getSubtypeName();
            } else {
                netTypeName = info.getTypeName();
            }
        }
        return netTypeName;
    }

    public static String getLocalHostIp() {
        String ipaddress = "";
        try {
            // Returns the first non-loopback IPv4 address found across all interfaces, in
            // enumeration order. It returns "" if none exists or enumeration fails.
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            // 遍历所用的网络接口
            outer:
            while (en.hasMoreElements()) {
                // 得到每一个网络接口绑定的所有ip
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                // 遍历每一个接口绑定的所有ip
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && InetAddressUtils.isIPv4Address(ip.getHostAddress())) {
                        ipaddress = ip.getHostAddress();
                        Log.d("got device local ipv4");
                        // The labeled break leaves both loops at the first match; a plain break
                        // would only move on to the next interface.
                        break outer;
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException is logged and swallowed, so callers get "" rather than an
            // exception.
            new DHException(e).log();
        }
        Log.d("local ipv4: " + ipaddress);
        return ipaddress;
    }

    /**
     * 获取Device MD5
     *
     * @param context
     * @return
     */
    @Deprecated
    @SuppressLint("DefaultLocale")
    public static String getDeviceMD5(Context context) {
        // The id is read from two stores: the preference value, and a file copy that DHFileUtils
        // keeps.
        final DHSPUtils config = DHSPUtils.getInstance(context);
        String deviceId = config.getString("dh_mobileunique", "");
        String preDeviceId = DHFileUtils.getLocalDeviceMd5(context);
        if (DHTextUtils.isEmpty(deviceId)) {
            // If the preference is empty but the file still holds an id, the file copy wins and is
            // written back to the preference. The id therefore stays the same after the
            // preferences are cleared.
            if (!DHTextUtils.isEmpty(preDeviceId)) {
                deviceId = preDeviceId;
                config.setString("dh_mobileunique", deviceId);
            } else {

                String mac = getWifiMac(context, 10);
                int version = Build.VERSION.SDK_INT;
                Log.d("Device MD5 android os version: " + version);
                // Both all-zero addresses are placeholders, not real MACs, so the system
                // fingerprint string is hashed instead. A real MAC such as "AA:BB:CC:11:22:33" is
                // instead joined with the IMEI, which is "" without READ_PHONE_STATE.
                if ("02:00:00:00:00:00".equals(mac) || "00:00:00:00:00:00".equals(mac)) {
                    mac = GetSystemValue(context);
                } else {
                    mac = mac + GetPhoneIEMI(context);
                    Log.d("Device MD5 method : GetPhoneIEMI");
                }
                Log.d("Device MD5 method : GetPhoneIEMI");
                Log.d("Device mac : " + mac);
                // The MD5 of the chosen source string becomes the id. It is written to both stores
                // so that later calls take one of the read-back branches.
                deviceId = DHSecurityUtils.getMd5(mac);
                config.setString("dh_mobileunique", deviceId);
                DHFileUtils.setLocalDeviceMd5(context, deviceId);
            }
        } else {
            // The preference copy is the source of truth; the file is written only when it is
            // missing, so an existing file copy is never overwritten here.
            if (DHTextUtils.isEmpty(preDeviceId)) {
                DHFileUtils.setLocalDeviceMd5(context, deviceId);
            }
        }
        Log.d("Device MD5: " + mDeviceId);

        return deviceId;
    }

    protected static void createGoogleId(Context context) {
        // Generates an id only while none is loaded. Callers that need the stored id kept should
        // call loadDeviceId first.
        if (TextUtils.isEmpty(mDeviceId)) {
            String googleId = "";
            try {
                // Any failure reading the advertising id is swallowed and leaves googleId empty,
                // so no id is generated and mDeviceId stays empty.
                googleId = AdvertisingIdClientUtils.getGoogleAdId(context.getApplicationContext());
                Log.d("google id " + googleId);
            } catch (Exception e) {
            }

            if (!TextUtils.isEmpty(googleId)) {

                final String generatedId = DHSecurityUtils.getMd5(googleId);
                // Re-checks the field after the slow ad-id lookup, so an id set meanwhile by
                // another caller is not overwritten.
                if (TextUtils.isEmpty(mDeviceId)) {
                    mDeviceId = generatedId;
                    Log.d("Device MD5: google id " + googleId + " deviceid " + mDeviceId);
                    saveDeviceId(context, mDeviceId);
                }
            }
        }
    }

    protected static void createLocalId(Context context) {

        // Same guard as createGoogleId: once any id is in memory, no local id is generated.
        if (!TextUtils.isEmpty(mDeviceId)) {
            Log.d("local direct return deviceid : " + mDeviceId);
            return;
        }
        // getAndroidId may return null, and Java string concatenation then turns it into the text
        // "null" rather than failing.
        String localId = getAndroidId(context);
        if (!TextUtils.isEmpty(GetSerial())) {
            localId += GetSerial();
        }
        // Appending nanoTime makes each generated value different even on the same device, so this
        // id stays stable only through the saved copies. It also ensures localId is never empty.
        localId += String.valueOf(System.nanoTime());
        if (!TextUtils.isEmpty(localId)) {

            final String generatedId = DHSecurityUtils.getMd5(localId);
            // Second emptiness check, so a value set while the local id was built is kept.
            if (TextUtils.isEmpty(mDeviceId)) {
                mDeviceId = generatedId;
                Log.d("Device MD5: local id " + localId + " deviceid " + mDeviceId);
                saveDeviceId(context, mDeviceId);
            }
        }
    }

    protected static void saveDeviceId(Context context, String deviceId) {
        // Writes both stores so that loadDeviceId and getDeviceMD5 can later restore the id from
        // either one.
        DHSPUtils.getInstance(context).setString("dh_mobileunique", deviceId);
        DHFileUtils.setLocalDeviceMd5(context, deviceId);
    }

    /**
     * 从本地缓存加载设备id，并同步SP与本地文件
     * */
    protected static void loadDeviceId(Context context) {
        final DHSPUtils config = DHSPUtils.getInstance(context);
        String deviceId = config.getString("dh_mobileunique", "");
        String preDeviceId = DHFileUtils.getLocalDeviceMd5(context);
        // When both stores are empty, mDeviceId is left unchanged, and one of the create methods
        // must supply an id.
        if (DHTextUtils.isEmpty(deviceId)) {
            if (!DHTextUtils.isEmpty(preDeviceId)) {
                mDeviceId = preDeviceId;
                DHSPUtils.getInstance(context).setString("dh_mobileunique", mDeviceId);
            }
        }else {
            mDeviceId = deviceId;
            // As in getDeviceMD5, the preference value takes priority and the file is filled only
            // if it is empty.
            if (DHTextUtils.isEmpty(preDeviceId)) {
                DHFileUtils.setLocalDeviceMd5(context, mDeviceId);
            }
        }
        Log.d("load  deviceid : " + mDeviceId);
    }

    public static String getAndroidId(Context context) {
        String uuId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("android_id:" + uuId);
        return uuId;
    }

    public static String getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String codeVersion = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // The integer versionCode is turned into a string. If the package lookup fails, it
            // stays "".
            codeVersion = packageInfo.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return codeVersion;
    }

    /**
     * Get the WIFI MAC address via wifi manager.
     *
     * @param context context is used to get system service
     * @param tries number of tries, 200ms apart
     * @return the mac address, or the system value string if failed
     */
    public static String getWifiMac(Context context, int tries) {
        String mac = null;
        WifiManager wifiManager = null;
        try {
            wifiManager = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
        } catch (Exception e) {
            new DHException("dh_get_mac", e).log();
        }
        if (wifiManager != null) {
            // The first read happens before Wi-Fi is touched, so the radio is left alone when the
            // MAC is readable at once.
            mac = tryGetMAC(wifiManager);
            if (!DHTextUtils.isEmpty(mac)) {
                Log.d("dh_get_mac","mac - 1 -->> " + mac);
                return mac;
            }

            //如果前面都失败了，那么就需要打开wifi尝试一下了
            boolean softOpenWifi = tryOpenMAC(wifiManager);

            // Polls up to tries times and sleeps 200 ms only between attempts. With tries = 10 the
            // worst case is 9 sleeps, about 1.8 s, on the calling thread.
            for (int i = 0; i < tries; i++) {
                if (i != 0) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                mac = tryGetMAC(wifiManager);
                if (!TextUtils.isEmpty(mac)) {
                    break;
                }
            }
            // Wi-Fi is turned off again only if tryOpenMAC turned it on, so a radio the user had
            // on stays on.
            if(softOpenWifi)
            {
                tryCloseMAC(wifiManager);
            }
        }

        if(!DHTextUtils.isEmpty(mac)){
            //去空格
            mac = mac.trim();
        }
        if(DHTextUtils.isEmpty(mac))
        {
            // Falls back to the system fingerprint string, so this method returns a non-empty
            // value whenever GetSystemValue does.
            mac = GetSystemValue(context);
        }

        Log.d("dh_get_mac","mac - 2 -->> " + mac);
        return mac;
    }

    /**
     * 获取移动网络类型
     */
    public static int GetOperatorsNetType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkType();
    }

    /**
     * 尝试打开wifi
     * @param wifiManager
     * @return true 软件控制打开的wifi， false wifi之前已开启
     */
    private static boolean tryOpenMAC(WifiManager wifiManager)
    {
        boolean softOpenWifi = false;
        //wifi未启动
        int wifiState = wifiManager.getWifiState();

        // A radio that is enabled or still enabling counts as already on; only other states lead
        // to turning Wi-Fi on and returning true.
        if (wifiState != WifiManager.WIFI_STATE_ENABLED && wifiState != WifiManager.WIFI_STATE_ENABLING) {
            wifiManager.setWifiEnabled(true);
            softOpenWifi = true;
        }

        return softOpenWifi;
    }

    /**
     * 关闭wifi
     * @param wifiManager
     */
    private static void tryCloseMAC(WifiManager wifiManager)
    {
        wifiManager.setWifiEnabled(false);
    }
    /**
     * 尝试获取mac地址
     * @param wifiManager
     * @return  返回mac地址，获取失败返回null
     */
    private static String tryGetMAC(WifiManager wifiManager)
    {
        String mac = null;
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null && !TextUtils.isEmpty(wifiInfo.getMacAddress())) {
            // Uppercasing with Locale.ENGLISH keeps hex digits such as "aa" as "AA" whatever the
            // device locale, so the placeholder comparisons and the hash input stay consistent.
            mac = wifiInfo.getMacAddress().trim().toUpperCase(Locale.ENGLISH);
        }

        return mac;
    }

    public static String GetSystemDispay() {
        return Build.DISPLAY;
    }

    public static String GetSystemVersionRelsase() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取序列号，为空时返回""
     *
     * @return
     */
    public static String GetSerial() {
        // Empty after trimming is normalized to "", so callers can append the result without extra
        // checks.
        String serial = Build.SERIAL.trim();
        Log.d("serial:" + serial);
        if (DHTextUtils.isEmpty(serial)) {
            serial = "";
        }
        return serial;
    }

    /**
     * 获得屏幕分辨率
     */
    public static String GetRatio(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        // The result is height first, then width: a 1080×1920 portrait screen gives "1920*1080".
        return h_screen + "*" + w_screen;
    }

    public static String GetBrand() {
        return Build.BRAND;
    }

    /**
     * 获取系统版本唯一码
     */
    public static String GetSystemFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * 获取手机型号
     */
    public static String GetPhoneModelName() {
        return Build.MODEL;
    }

    /**
     * 获取Sdk版本号
     */
    public static String GetAndroidSDKCode() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    /**
     * 获取手机IMEI
     */
    public static String GetPhoneIEMI(Context context) {
        String imei = "";
        // Without READ_PHONE_STATE the result is "" and TelephonyManager is not queried.
        if (DHPermissionUtils.hasSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
        }
        return imei;
    }

    /**
     * 获取手机IMEI
     *
     * @param context
     * @return
     */
    public static String GetPhoneIMEI(Context context) {
        String deviceId = "";
        // Same permission check and TelephonyManager call as GetPhoneIEMI, so both return the same
        // value.
        if (DHPermissionUtils.hasSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        }
        return deviceId;
    }

    /**
     * 获取IMSI
     *
     * @param context
     * @return
     */
    public static String GetPhoneIMSI(Context context) {
        String imsi = "";
        // Returns the subscriber id (IMSI), or "" when READ_PHONE_STATE is not granted.
        if (DHPermissionUtils.hasSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imsi = telephonyManager.getSubscriberId();
        }
        return imsi;
    }

    /**
     * 获取IESI
     *
     * @return
     */
    public static String GetPhoneIESI(Context context) {
        String iesi = "";
        // Reads the same subscriber id as GetPhoneIMSI under the same permission rule.
        if (DHPermissionUtils.hasSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            iesi = telephonyManager.getSubscriberId();
        }
        return iesi;
    }

    /**
     * 获取运营商名称
     */
    public static String GetSimOperatorName(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperatorName();
    }

    /**
     * 获取系统特征参数字符串
     */
    public static String GetSystemValue(Context context) {
        // Joins build display, fingerprint, release, model, SDK level and IMEI into one string.
        // getDeviceMD5 and getWifiMac hash or return it as a device trait.
        String sysValue = GetSystemDispay() + GetSystemFingerprint() + GetSystemVersionRelsase() + GetPhoneModelName() + GetAndroidSDKCode() + GetPhoneIEMI(context);
        if (!DHTextUtils.isEmpty(sysValue)) {
            sysValue = sysValue.trim();
        }
        //若都没有 则使用时间拼接
        if (DHTextUtils.isEmpty(sysValue)) {
            // If every part is empty, the current time in milliseconds is used, so the result is
            // never empty but then differs on each call.
            sysValue += System.currentTimeMillis();
        }
        Log.d("sysValue: " + sysValue);
        return sysValue;
    }
    /**
     * 获取系统特征参数字符串
     */
    public static String GetSystemValueTwo(Context context) {
        // Same as GetSystemValue but without the IMEI, so it needs no phone permission.
        String sysValue = GetSystemDispay() + GetSystemFingerprint() + GetSystemVersionRelsase() + GetPhoneModelName() + GetAndroidSDKCode();
        if (!DHTextUtils.isEmpty(sysValue)) {
            sysValue = sysValue.trim();
        }
        //若都没有 则使用时间拼接
        if (DHTextUtils.isEmpty(sysValue)) {
            sysValue += System.currentTimeMillis();
        }
        Log.d("sysValue: " + sysValue);
        return sysValue;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCurrentTime() {
        return System.currentTimeMillis() + "";
    }

    public static String getCurrentDate() {
        // Formats the current time in the default time zone, for example "2000-01-31 13:05:09".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return df.format(new Date());// new Date()为获取当前系统时间
    }

    public static String getStringRandom(int length) {
        String val = "";
        // Only length 32 uses the cache: the first such call builds and stores a value, and later
        // ones return it unchanged. Any other length always builds a new string and leaves the
        // cache alone.
        if (TextUtils.isEmpty(sessionId) || length != 32) {
            val = "";
            Random random = new Random();
            for (int i = 0; i < length; i++) {
                // 输出字母还是数字
                String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
                // 字符串
                if ("char".equalsIgnoreCase(charOrNum)) {
                    // 取得大写字母还是小写字母
                    int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                    // 65 and 97 are 'A' and 'a', so adding 0–25 picks one letter of that case. For
                    // example, 97 + 3 gives 'd'. Each position is a letter or a digit with equal
                    // chance.
                    val += (char) (choice + random.nextInt(26));
                } else if ("num".equalsIgnoreCase(charOrNum)) // 数字
                {
                    val += String.valueOf(random.nextInt(10));
                }
            }
            if (length == 32) {
                sessionId = val;
            }
        } else {
            return sessionId;
        }

        return val;
    }
}
