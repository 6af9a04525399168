/*
 * Checks service calls on the BelveNorHelper singleton by what they visibly produce. That means
 * values read from the manifest and the dh_sdk preferences, intents the activity starts, dialogs
 * shown, and the 'dhSDKCallBack: code, result, data' lines. Each test launches the game first;
 * shared and friends unwrap what a call produced.
 */
package com.belvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.util.Locale;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.TestGame;
import org.cocos2dx.cpp.TestLog;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game's service jobs, from BelveNorHelper through DHSDKHelper to AppActivity.dhSDKCallBack. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    /**
     * A singleton shared by every test, so any state it keeps can carry from one test to the next.
     */
    private final BelveNorHelper helper = BelveNorHelper.getInstance();

    @Test
    public void channelInfoComesFromTheManifest() {
        TestGame.launch();
        assertEquals(101, helper.getSubChannelID());
        assertEquals(-2, helper.getLoginType());
        assertEquals(201, helper.getGGChannelID());
        assertEquals(0, helper.getDHMode());
        assertEquals("baidu", helper.getADName());
        assertEquals("baidu_ad", helper.getADChannel());
        assertEquals("2.8", helper.getSDKVersion());
    }

    @Test
    public void storedChannelIdWinsUnlessDhModeIsOne() {
        AppActivity game = TestGame.launch();
        // Values stored under channelID and loginType win over the manifest's 101 and -2.
        prefs(game).edit().putInt("channelID", 777).putInt("loginType", 2).commit();
        assertEquals(777, helper.getSubChannelID());
        assertEquals(2, helper.getLoginType());

        // Editing the installed package's metadata in place makes the next read see dh_mode 1, and
        // with it the stored 777 gives way to the manifest's 101.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.putInt("dh_mode", 1);
        assertEquals(1, helper.getDHMode());
        assertEquals(101, helper.getSubChannelID());
    }

    @Test
    public void localeLanguageCodes() {
        TestGame.launch();
        // The default locale is JVM-wide, so it is restored in finally to keep later tests
        // unaffected.
        Locale saved = Locale.getDefault();
        String[] tags = {"zh-CN", "zh-TW", "zh-HK", "ko-KR", "ja-JP", "sv-SE"};
        // Expected codes by position: zh-CN 0, zh-TW and zh-HK both 2, ko-KR 4, ja-JP 12, sv-SE 1.
        int[] codes = {0, 2, 2, 4, 12, 1};
        try {
            for (int i = 0; i < tags.length; i++) {
                Locale.setDefault(Locale.forLanguageTag(tags[i]));
                assertEquals(tags[i], codes[i], helper.getLocaleLanguage());
            }
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void playAdAndCouldPlayAdReportToTheGame() {
        TestGame.launch();
        // The ad number 3 comes back as the data of both callbacks, codes 5 and 25.
        helper.playAd(3);
        assertNotNull(TestLog.last("dhSDKCallBack: 5, 0, 3"));
        helper.couldPlayAd(3);
        assertNotNull(TestLog.last("dhSDKCallBack: 25, 0, 3"));
    }

    @Test
    public void shareLinksAndSharePhotoOpenTheShareSheet() {
        AppActivity game = TestGame.launch();
        helper.shareLinks("https://example.com/g", "Title", "https://example.com/i.png", "Desc", 1);
        idle();
        // The text joins description, link and image URL with newlines; the callback data is the
        // shared MIME type.
        Intent send = shared(game);
        assertEquals("Title", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Desc\nhttps://example.com/g\nhttps://example.com/i.png", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull(TestLog.last("dhSDKCallBack: 6, 0, text/plain"));

        helper.sharePhoto("/sdcard/shot.png", 1);
        idle();
        assertEquals(Uri.parse("file:///sdcard/shot.png"), shared(game).getParcelableExtra(Intent.EXTRA_STREAM));
        assertNotNull(TestLog.last("dhSDKCallBack: 6, 0, image/*"));
    }

    @Test
    public void inviteFriendsSendsAreaMemoAndFilter() {
        AppActivity game = TestGame.launch();
        String[] filters = {null, "app_user", "app_non_user"};
        for (int type = 0; type < filters.length; type++) {
            // Types 0, 1 and 2 select no filter, app_user and app_non_user; the area number 42
            // arrives as the string "42".
            helper.inviteFriends("/sdcard/shot.png", "Come", "Play", 1, "m1", 42, type);
            idle();
            Intent send = shared(game);
            assertEquals("Come", send.getStringExtra("title"));
            assertEquals("Play", send.getStringExtra("msg"));
            assertEquals("m1", send.getStringExtra("memo"));
            assertEquals("42", send.getStringExtra("areaId"));
            assertEquals(filters[type], send.getStringExtra("filter"));
        }
        assertEquals(3, TestLog.find("dhSDKCallBack: 6, 0, text/plain").size());
    }

    @Test
    public void showWebPageOpensTheUrl() {
        AppActivity game = TestGame.launch();
        helper.showWebPageWithURL("https://example.com/news", 0);
        idle();
        // The page opens as an ACTION_VIEW intent on the same URL, and the URL is echoed as the
        // callback data.
        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/news"), view.getData());
        assertNotNull(TestLog.last("dhSDKCallBack: 6, 0, https://example.com/news"));
    }

    @Test
    public void trackEventPayValuesAndRenamedEvents() {
        TestGame.launch();
        helper.trackEvent("pay", "{\"price\":\"6\",\"proName\":\"Gems\",\"proId\":\"p6\"}");
        String pay = TestLog.last("trackEvent pay ");
        for (String value : new String[] {"revenue=6", "contentType=Gems", "contentId=p6", "orderId=", "channel=dhunion"}) {
            assertTrue(pay, pay.contains(value));
        }
        helper.trackEvent("pay", "{\"price\":\"7.50\",\"proName\":\"Gems\",\"proId\":\"p7\"}");
        pay = TestLog.last("trackEvent pay ");
        // Price 7.50 must log revenue=7 followed by a comma or brace, so the fraction is dropped
        // rather than kept.
        assertTrue(pay, pay.matches(".*revenue=7[,}].*"));
        String[][] names = {{"Tutorial_completion", "ox6bo0"}, {"Rate", "f4e4ys"}, {"Share", "g37uem"}, {"level_up", "level_up"}};
        // Three events are logged under other names and level_up under its own; the logged
        // parameters are {} although {"x":1} was passed.
        for (String[] name : names) {
            helper.trackEvent(name[0], "{\"x\":1}");
            assertNotNull(name[0], TestLog.last("trackEvent " + name[1] + " {} uid"));
        }
    }

    @Test
    public void realNameCheckBeforeAndAfterAuth() {
        TestGame.launch();
        // Before realNameAuth the check reports result 1; afterwards two result-0 verified lines
        // are expected across realNameAuth and the second check.
        helper.checkRealNameAuth();
        idle();
        assertNotNull(TestLog.last("dhSDKCallBack: 22, 1, not verified"));
        helper.realNameAuth();
        idle();
        helper.checkRealNameAuth();
        idle();
        assertEquals(2, TestLog.find("dhSDKCallBack: 22, 0, verified").size());
    }

    @Test
    public void touchServiceShowsTheFaqDialog() {
        TestGame.launch();
        helper.touchService("u1");
        idle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("客服", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void bindPhoneAfterTheCodeWasSent() {
        TestGame.launch();
        // Requesting a code and then binding the same number gives result 0 on codes 28 and 29.
        helper.getBindIdentify("13800000001", 0);
        assertNotNull(TestLog.last("dhSDKCallBack: 28, 0, "));
        helper.bindPhoneNumber("13800000001", "1234", 0);
        assertNotNull(TestLog.last("dhSDKCallBack: 29, 0, "));
    }

    @Test
    public void emptyPhoneAndUnsentCodeFail() {
        TestGame.launch();
        helper.getBindIdentify("", 0);
        assertNotNull(TestLog.last("dhSDKCallBack: 28, 1, "));
        // This number differs from the one bound in the other test and never had a code requested,
        // so binding fails with result 1.
        helper.bindPhoneNumber("13800000002", "1234", 0);
        assertNotNull(TestLog.last("dhSDKCallBack: 29, 1, "));
    }

    @Test
    public void friendListPagesTheRoster() throws Exception {
        AppActivity game = TestGame.launch();
        // Login type 2 is stored before login. Friends then come in pages of 25: the first page
        // holds 25 with hasNextFriend true, and the second holds five, from Friend 25, with it
        // false.
        prefs(game).edit().putInt("loginType", 2).commit();
        helper.login();
        helper.getThirdPartyFriendList(2);
        JSONObject first = friends();
        assertTrue(first.getBoolean("hasNextFriend"));
        assertEquals(25, first.getJSONArray("friendList").length());
        JSONObject friend = first.getJSONArray("friendList").getJSONObject(0);
        // Compared as text, so the callback must keep this key order as well as these values.
        assertEquals(new JSONObject("{\"name\":\"Friend 0\",\"friendId\":\"\",\"score\":\"\",\"avatar\":\"https://example.com/avatar/0.png\","
                + "\"oAuthAccountId\":\"fb0\",\"id\":\"100000\",\"region\":\"CN\"}").toString(), friend.toString());

        helper.getThirdPartyFriendList(2);
        JSONObject last = friends();
        assertFalse(last.getBoolean("hasNextFriend"));
        JSONArray list = last.getJSONArray("friendList");
        assertEquals(5, list.length());
        assertEquals("Friend 25", list.getJSONObject(0).getString("name"));
    }

    @Test
    public void friendListFailsLoggedOutAndNeedsFacebookLogin() {
        AppActivity game = TestGame.launch();
        prefs(game).edit().putInt("loginType", 2).commit();
        helper.logout();
        helper.getThirdPartyFriendList(2);
        // Logged out, the request fails with result 1 and a JSON message.
        assertNotNull(TestLog.last("dhSDKCallBack: 27, 1, {\"result\":0,\"msg\":\"not logged in\"}"));

        prefs(game).edit().putInt("loginType", 1).commit();
        helper.login();
        helper.getThirdPartyFriendList(2);
        // With login type 1 the request yields no further code-27 line, so the count stays at one.
        assertEquals(1, TestLog.find("dhSDKCallBack: 27").size());
    }

    /**
     * Same file name as DHSPUtils.SP_NAME, so values written here are the ones the SDK reads.
     */
    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("dh_sdk", Context.MODE_PRIVATE);
    }

    private static void idle() {
        // Runs everything queued on the main looper, so work posted by a call finishes before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent shared(AppActivity game) {
        // Takes and consumes the next started activity, requiring a chooser that wraps an
        // ACTION_SEND intent, which is returned.
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send;
    }

    private static JSONObject friends() throws Exception {
        // Splits at most twice on ", ", so 'dhSDKCallBack: 27, 0, {...}' yields the JSON whole
        // even if it contains that separator.
        return new JSONObject(TestLog.last("dhSDKCallBack: 27, 0, ").split(", ", 3)[2]);
    }
}
