/*
 * Exercises the device-id, network, random-string and permission helpers against Robolectric's
 * shadows of the telephony, connectivity and package services. The device id lives in two stores,
 * the dh_sdk preference under KEY and a file through DHFileUtils. store sets both, and deviceId
 * reads the private static mDeviceId by reflection.
 */
package com.dh.framework.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dh.framework.manager.CacheManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.cpp.TestGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** DHDeviceUtils and DHPermissionUtils as the SDK uses them. */
@RunWith(RobolectricTestRunner.class)
public class DHUtilsTest {

    private static final String KEY = "dh_mobileunique";
    private final Application app = RuntimeEnvironment.getApplication();
    private final DHSPUtils sp = DHSPUtils.getInstance(app);

    @Test
    public void sdkStartFillsTheDeviceCache() {
        // The four cache entries are blanked first, so after launch each value must have been
        // written by startup.
        for (String key : List.of("imei", "dev_uuid", "dev_os", "session_id")) {
            CacheManager.put(key, "");
        }
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        TestGame.launch();
        assertEquals("860000000000001", CacheManager.getString("imei"));
        assertEquals(sp.getString(KEY, "unset"), CacheManager.getString("dev_uuid"));
        assertEquals("android", CacheManager.getString("dev_os"));
        // Equal because getStringRandom keeps its 32-character result for reuse.
        assertEquals(DHDeviceUtils.getStringRandom(32), CacheManager.getString("session_id"));
    }

    @Test
    public void deviceMd5KeepsBothStoresInStep() {
        // Precedence, traced: the preference wins over the file; a preference alone is copied to
        // the file; a file alone is copied to the preference. With neither, a fresh 32-digit
        // lower-hex id is written to both.
        store("pref", "file");
        assertEquals("pref", DHDeviceUtils.getDeviceMD5(app));
        store("pref", "");
        assertEquals("pref", DHDeviceUtils.getDeviceMD5(app));
        assertEquals("pref", DHFileUtils.getLocalDeviceMd5(app));
        store("", "file");
        assertEquals("file", DHDeviceUtils.getDeviceMD5(app));
        assertEquals("file", sp.getString(KEY, ""));

        store("", "");
        String id = DHDeviceUtils.getDeviceMD5(app);
        assertTrue(id, id.matches("[0-9a-f]{32}"));
        assertEquals(id, sp.getString(KEY, ""));
        assertEquals(id, DHFileUtils.getLocalDeviceMd5(app));
    }

    @Test
    public void loadDeviceIdSyncsStoresAndCreateLocalIdFillsAGap() {
        store("", "file");
        // loadDeviceId keeps the chosen id in mDeviceId and writes it into whichever store is
        // empty.
        DHDeviceUtils.loadDeviceId(app);
        assertEquals("file", deviceId());
        assertEquals("file", sp.getString(KEY, ""));
        store("pref", "");
        DHDeviceUtils.loadDeviceId(app);
        assertEquals("pref", deviceId());
        assertEquals("pref", DHFileUtils.getLocalDeviceMd5(app));

        store("", "");
        // With mDeviceId still holding pref from above, createLocalId writes nothing; only after
        // the field is cleared does it create an id and save it to the file.
        DHDeviceUtils.createLocalId(app);
        assertEquals("", sp.getString(KEY, ""));
        ReflectionHelpers.setStaticField(DHDeviceUtils.class, "mDeviceId", "");
        DHDeviceUtils.createLocalId(app);
        assertTrue(deviceId().matches("[0-9a-f]{32}"));
        assertEquals(deviceId(), DHFileUtils.getLocalDeviceMd5(app));
    }

    @Test
    public void networkStateAndTypeName() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // A null active network means not connected and the name "no service"; Wi-Fi reports its
        // type name, and mobile its subtype name, here LTE.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(DHDeviceUtils.isNetConnected(app));
        assertEquals("no service", DHDeviceUtils.GetNetTypeName(app));

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, "WIFI", ""));
        assertEquals("WIFI", DHDeviceUtils.GetNetTypeName(app));

        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, "MOBILE", "LTE"));
        assertTrue(DHDeviceUtils.isNetConnected(app));
        assertEquals("LTE", DHDeviceUtils.GetNetTypeName(app));
    }

    @Test
    public void localHostIpIsTheFirstNonLoopbackIpv4() throws Exception {
        // The expected value applies the same rule to the host's real interfaces, giving "" when
        // none match.
        String first = Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
                .flatMap(nif -> Collections.list(nif.getInetAddresses()).stream())
                .filter(ip -> ip instanceof Inet4Address && !ip.isLoopbackAddress())
                .map(InetAddress::getHostAddress).findFirst().orElse("");
        assertEquals(first, DHDeviceUtils.getLocalHostIp());
    }

    @Test
    public void stringRandomCachesOnly32() {
        // Only length 32 is cached; other lengths are drawn afresh from digits and both letter
        // cases.
        assertEquals(DHDeviceUtils.getStringRandom(32), DHDeviceUtils.getStringRandom(32));
        String a = DHDeviceUtils.getStringRandom(16);
        assertTrue(a, a.matches("[0-9A-Za-z]{16}"));
        assertNotEquals(a, DHDeviceUtils.getStringRandom(16));
    }

    @Test
    public void basicPermissionAsksForWhatIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before the checks; with it, the request that follows asks for three permissions.
        CacheManager.put("dh_openImei", "true");
        List<Boolean> choices = new ArrayList<>();

        // Each call with a permission missing shows a dialog. Its negative button reports false to
        // the callback, and the positive one reports true and then requests the permissions.
        assertFalse(DHPermissionUtils.hasBasicPermission(activity, choices::add));
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(DHPermissionUtils.hasBasicPermission(activity, choices::add));
        click(DialogInterface.BUTTON_POSITIVE);

        assertEquals(List.of(false, true), choices);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(3, asked.length);
        // Once those three are granted, the check returns true.
        shadowOf(app).grantPermissions(asked);
        assertTrue(DHPermissionUtils.hasBasicPermission(activity, choices::add));
    }

    @Test
    public void verifyPermissionsAndNullContext() {
        int ok = PackageManager.PERMISSION_GRANTED;
        // verifyPermissions needs every result granted. With a null context a single permission is
        // reported missing, while the array form reports true.
        assertTrue(DHPermissionUtils.verifyPermissions(new int[] {ok, ok}));
        assertFalse(DHPermissionUtils.verifyPermissions(new int[] {ok, PackageManager.PERMISSION_DENIED}));
        assertFalse(DHPermissionUtils.hasSelfPermission(null, Manifest.permission.READ_PHONE_STATE));
        assertTrue(DHPermissionUtils.hasSelfPermission(null, new String[] {Manifest.permission.READ_PHONE_STATE}));
    }

    private void store(String pref, String file) {
        sp.setString(KEY, pref);
        DHFileUtils.setLocalDeviceMd5(app, file);
    }

    private static String deviceId() {
        return ReflectionHelpers.getStaticField(DHDeviceUtils.class, "mDeviceId");
    }

    /**
     * The type and subtype names are written by reflection into a connected instance built by the
     * shadow.
     */
    private static NetworkInfo network(int type, String typeName, String subtypeName) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true);
        ReflectionHelpers.setField(info, "mTypeName", typeName);
        ReflectionHelpers.setField(info, "mSubtypeName", subtypeName);
        return info;
    }

    /**
     * Idles once so the dialog is shown, clicks the button, then idles again so its click handling
     * runs.
     */
    private static void click(int button) {
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
