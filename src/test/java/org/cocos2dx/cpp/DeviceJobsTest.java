/*
 * Checks the device jobs the game's Java side serves, driving each one through Robolectric
 * shadows. Results are read either as return values or as lines in the shadow log. The gamepad and
 * ping tests first launch the game through TestGame, so an AppActivity exists to take input and
 * callbacks. The HelpUtils tests call static methods on the test application, after setting the
 * shadowed system state those methods read. Ping answers arrive asynchronously, so awaitPing polls
 * the log while draining the main looper.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.belvenor.BelveNorHelper;
import com.ixdenex.bbqq.baidu.wxapi.WXEntryActivity;
import com.melvirex.permission.PushPermissions;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The native game's jobs: gamepad, ping, HelpUtils, manifest. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

	/**
	 * Robolectric gives each test its own application, so permission grants and settings written
	 * here do not carry over to the next test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void gamepadReportsStatesButtonsAndStick() {
		AppActivity game = TestGame.launch();
		BelveNorHelper pad = BelveNorHelper.getInstance();
		pad.GameSirInit();
		pad.GameSirConnect();
		pad.GameSirDisconnect();
		// The connect and disconnect reports are posted to the main looper, so they reach the log
		// only after it is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("GCM 成功连接", "GCM 断开连接"), TestLog.find("GCM "));

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
		// Down logs true and up logs false, each with KEYCODE_BUTTON_A, which is 96.
		assertEquals(List.of("GameSirButton: true, 96, 1", "GameSirButton: false, 96, 1"),
				TestLog.find("GameSirButton: "));

		MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0.5f, 0.25f, 0);
		// Marks the event as coming from a joystick, the source a gamepad stick reports.
		stick.setSource(InputDevice.SOURCE_JOYSTICK);
		game.dispatchGenericMotionEvent(stick);
		// The stick's x of 0.5 is logged as is, and its y of 0.25 is logged as -0.25, so the
		// vertical axis is inverted.
		assertEquals("GameSirStick: 0.5, -0.25", TestLog.last("GameSirStick: "));
	}

	@Test
	public void pingReportsTheOutputAndTheAddress() throws Exception {
		TestGame.launch();
		Ping.RunHandler("127.0.0.1", 2);
		String result = awaitPing();
		assertTrue(result, result.contains("2 received"));
		// The callback carries the ping output first and then the address wrapped as "
		// pingIP{...}pingIP".
		assertTrue(result, result.endsWith(" pingIP{127.0.0.1}pingIP"));
	}

	@Test
	public void failedPingStillCallsBackWithTheMarker() throws Exception {
		TestGame.launch();
		Ping.RunHandler("", 2);
		// Even when the ping fails, the callback still arrives. The output is empty and so is the
		// address, which leaves two spaces after the prefix and "{}" inside the marker.
		assertEquals("PingIPCallBack:  pingIP{}pingIP", awaitPing());
	}

	@Test
	public void uniqueIdFromAndroidIdIsReadBackFromTheFile() throws Exception {
		androidId("a1b2c3d4e5f60718");
		HelpUtils.InitUniqueID(app);
		String id = HelpUtils.GetUniqueID();
		// The id is the name-based UUID of the android id's UTF-8 bytes.
		assertEquals(UUID.nameUUIDFromBytes("a1b2c3d4e5f60718".getBytes("utf8")).toString(), id);

		androidId("ffff000011112222");
		HelpUtils.uniqueID = "";
		HelpUtils.InitUniqueID(app);
		// The static field is cleared and the android id is changed, yet the first id returns, so
		// the id is read from its stored copy rather than rebuilt.
		assertEquals(id, HelpUtils.GetUniqueID());
	}

	@Test
	public void listedAndroidIdFallsBackToTheDeviceId() throws Exception {
		// HelpUtils does not use this android id and turns to the telephony device id instead,
		// which needs READ_PHONE_STATE.
		androidId("9774d56d682e549c");
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
		HelpUtils.InitUniqueID(app);
		assertEquals(UUID.nameUUIDFromBytes("860000000000001".getBytes("utf8")).toString(), HelpUtils.GetUniqueID());
		assertEquals("860000000000001", HelpUtils.GetDeviceId(app));
	}

	@Test
	public void emptyAndroidIdWithoutADeviceIdGetsARandomId() {
		androidId("");
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		HelpUtils.InitUniqueID(app);
		// UUID.fromString throws on text that is not UUID-shaped, so this checks that a
		// well-formed random id was made.
		assertEquals(36, UUID.fromString(HelpUtils.GetUniqueID()).toString().length());
	}

	@Test
	public void packageFactsComeFromTheApkAndManifest() {
		assertTrue(HelpUtils.GetResOffset(app) > 0);
		assertTrue(HelpUtils.GetResLength(app) > 0);
		assertFalse(HelpUtils.GetAPKPath(app).isEmpty());
		assertEquals("com.ixdenex.bbqq.baidu", HelpUtils.GetPackageName(app));
		assertEquals("1.0", HelpUtils.GetVersionName(app));
		assertEquals("1", HelpUtils.GetVersionCode(app));

		Context noAsset = new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.example.noasset";
			}
		};
		// A context that differs only in its package name gets 0 for both, so offset and length
		// are looked up by package name.
		assertEquals(0, HelpUtils.GetResOffset(noAsset));
		assertEquals(0, HelpUtils.GetResLength(noAsset));
	}

	@Test
	public void simOperatorNeedsAReadySim() {
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSimOperatorName("China Mobile");
		shadowOf(tm).setSimOperator("46000");
		assertEquals("China Mobile_46000", HelpUtils.GetSimOpertorName(app));
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		// Once the SIM is absent, the same name and operator are ignored and "unknown" is
		// returned.
		assertEquals("unknown", HelpUtils.GetSimOpertorName(app));
	}

	@Test
	public void macAddressAndSignalOnlyOnWifi() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("AA:BB:CC:DD:EE:FF");
		shadowOf(info).setRssi(-55);
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("AA:BB:CC:DD:EE:FF", HelpUtils.GetMacAddress(app));
		// The MAC address is returned even with no active network, while the signal is -1 unless
		// the active network is Wi-Fi.
		assertEquals(-1, HelpUtils.GetSignalStrangth(app));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertEquals(-55, HelpUtils.GetSignalStrangth(app));
	}

	@Test
	public void gpsPositionNeedsAProviderAndAFix() {
		LocationManager lm = app.getSystemService(LocationManager.class);
		ShadowLocationManager shadow = shadowOf(lm);
		String net = LocationManager.NETWORK_PROVIDER;
		for (String provider : lm.getAllProviders()) {
			shadow.setProviderEnabled(provider, false);
		}
		// No enabled provider gives "".
		assertEquals("", HelpUtils.GetGPSPosition(app));

		shadow.setProviderEnabled(net, true);
		// An enabled provider without a last fix gives -1 for both coordinates.
		assertEquals("-1.0,-1.0", HelpUtils.GetGPSPosition(app));

		Location fix = new Location(net);
		fix.setLatitude(31.25);
		fix.setLongitude(121.5);
		shadow.setLastKnownLocation(net, fix);
		assertEquals("31.25,121.5", HelpUtils.GetGPSPosition(app));
	}

	@Test
	public void batteryClipboardAndLoginJson() {
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 200));
		// A level of 40 over a scale of 200 gives 0.2, a fraction of the scale rather than a
		// percentage.
		assertEquals(0.2f, HelpUtils.GetBatteryLevel(app), 0f);

		HelpUtils.CopyToClipboard(app, "room-42");
		assertEquals("room-42", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());

		// The keys follow the argument order: guestid, mobileinfo, account, accountid, logintype,
		// token.
		assertEquals("{\"guestid\":\"g\",\"mobileinfo\":\"m\",\"account\":\"a\",\"accountid\":\"7\",\"logintype\":\"bd\",\"token\":\"t\"}",
				HelpUtils.createJsonForLoginInfo("g", "m", "a", "7", "bd", "t"));
	}

	@Test
	public void weChatCallbackOpensAndPushPermissionIsDeclared() throws Exception {
		// Another app can start only an exported activity.
		assertTrue(app.getPackageManager().getActivityInfo(new ComponentName(app, WXEntryActivity.class), 0).exported);
		// The activity finishes itself as soon as it is set up.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
		// getPermissionInfo throws for a permission the manifest does not declare.
		assertNotNull(app.getPackageManager().getPermissionInfo(PushPermissions.PermissionHolder.PUSH_PROVIDER_PERMISSION, 0));
	}

	private void androidId(String id) {
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
	}

	private static String awaitPing() throws InterruptedException {
		// Tries up to 150 times with 100 ms between tries, so it waits about 15 seconds. It idles
		// the main looper each time so a posted callback can log. It returns null if no callback
		// came.
		for (int i = 0; i < 150 && TestLog.last("PingIPCallBack: ") == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return TestLog.last("PingIPCallBack: ");
	}
}
