/*
 * Drives account and payment calls through BelveNorHelper and checks the 'dhSDKCallBack: code,
 * result, data' lines the game receives. BDGameSDK's static hooks set how the next login, pay,
 * account switch or session expiry is answered. Each test launches the game first. logIn adds a
 * login whose account id later assertions compare against.
 */
package com.belvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.baidu.gamesdk.BDGameSDK;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.TestGame;
import org.cocos2dx.cpp.TestLog;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account and payment jobs, from BelveNorHelper through the SDK stand-ins to dhSDKCallBack. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String CALLBACK = "dhSDKCallBack: ";
    /**
     * Ten string fields; the pay tests rely on price sitting before order, and on areaId and memo
     * coming after it.
     */
    private static final String PAY = "{\"uid\":\"u1\",\"roleId\":\"Hero\",\"proId\":\"p1\",\"proName\":\"Gem\","
            + "\"proNum\":\"1\",\"price\":\"6\",\"order\":\"o1\",\"areaId\":\"7\",\"memo\":\"m\",\"dh2param\":\"x\"}";

    /** Launches the game and logs in; returns the DH account id the game received. */
    private static String logIn() throws Exception {
        TestGame.launch();
        BelveNorHelper.getInstance().login();
        return accountId();
    }

    private static String accountId() throws Exception {
        // Finds the newest line with the successful code-1 prefix, drops that prefix and reads
        // accountid from the JSON that remains.
        String result = TestLog.last(CALLBACK + "1, 0, ").substring((CALLBACK + "1, 0, ").length());
        return new JSONObject(result).getString("accountid");
    }

    @Test
    public void firstInitSdkLogsInOnceAndHandsTheAccountToAnalysis() throws Exception {
        TestGame.launch();
        // The second initSDK must not log in again: exactly one code-1 line is expected, and its
        // account later appears as the uid of the login event.
        BelveNorHelper.getInstance().initSDK();
        BelveNorHelper.getInstance().initSDK();

        assertEquals(1, TestLog.find(CALLBACK + "1, ").size());
        String accountId = accountId();
        BelveNorHelper.getInstance().trackEvent("login", "");
        assertEquals("trackEvent login {} uid " + accountId, TestLog.last("trackEvent login"));
    }

    @Test
    public void cancelledLoginAndFailedLoginCheckReportFailure() {
        TestGame.launch();
        BDGameSDK.answerNextLogin(-20);
        BelveNorHelper.getInstance().login();
        assertEquals(CALLBACK + "1, 1, 取消登录", TestLog.last(CALLBACK));

        BDGameSDK.answerNextLoginWithoutToken();
        BelveNorHelper.getInstance().login();
        assertEquals(CALLBACK + "1, 1, login check failed: empty AccessToken", TestLog.last(CALLBACK));
    }

    @Test
    public void switchedAccountAndExpiredSessionAskForANewLogin() throws Exception {
        logIn();
        // Switching with code -20 gives no code-4 line, while a switch with 1 followed by an
        // expired session leave two result-0 ones.
        BDGameSDK.switchAccount(-20);
        assertEquals(0, TestLog.find(CALLBACK + "4, ").size());

        BDGameSDK.switchAccount(1);
        BDGameSDK.expireSession(0);
        assertEquals(2, TestLog.find(CALLBACK + "4, 0, ").size());
    }

    @Test
    public void logoutReportsCode4() throws Exception {
        logIn();
        BelveNorHelper.getInstance().logout();

        assertEquals(CALLBACK + "4, 0, logout", TestLog.last(CALLBACK));
    }

    @Test
    public void exitAndBackKeyConfirmTheExit() {
        AppActivity game = TestGame.launch();
        BelveNorHelper.getInstance().exit();
        // Back key down and up after exit(): two code-3 exit lines are expected in all.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertEquals(2, TestLog.find(CALLBACK + "3, 0, exit game").size());
    }

    @Test
    public void bindLinksTheSixTypesAndIgnoresTheRest() throws Exception {
        String accountId = logIn();
        // Nine bind calls but exactly six code-23 lines are expected, one per name in names, each
        // carrying the logged-in account id.
        int[] types = {0, 1, 2, 6, 7, 8, 3, 4, 5};
        String[] names = {"qq", "wechat", "dianhun", "facebook", "google", "esoul"};
        for (int type : types) {
            BelveNorHelper.getInstance().bind(type);
        }

        assertEquals(names.length, TestLog.find(CALLBACK + "23, ").size());
        for (String name : names) {
            assertEquals(1, TestLog.find(CALLBACK + "23, 0, {\"type\":\"" + name + "\",\"accountid\":\"" + accountId + "\"}").size());
        }
    }

    @Test
    public void payOrdersThenBaiduBillsUnpaidOrPaidAndTracksThePayment() throws Exception {
        logIn();
        BelveNorHelper.getInstance().pay(PAY);
        // Without answerNextPay this pay fails; the order log must carry the payload's fields, and
        // the result is code 2, result 1.
        String order = TestLog.last("order for ");
        assertTrue(order, order.contains("\"proName\":\"Gem\"") && order.contains("\"price\":\"6\"") && order.contains("\"memo\":\"m\""));
        // The failure message uses a full-width colon and the success message an ASCII one; the
        // order id is DH followed by digits.
        assertTrue(TestLog.last(CALLBACK).matches(CALLBACK + "2, 1, 支付失败：order DH\\d+ \\(Gem\\) amount 6 .*"));

        BDGameSDK.answerNextPay(0);
        BelveNorHelper.getInstance().pay(PAY);
        assertTrue(TestLog.last(CALLBACK).matches(CALLBACK + "2, 0, 支付成功:order DH\\d+ \\(Gem\\) amount 6 .*"));
        String event = TestLog.last("trackEvent pay");
        assertTrue(event, event.contains("revenue=6") && event.contains("contentType=Gem") && event.contains("contentId=p1"));
    }

    @Test
    public void payMissingAKeySendsTheFieldsReadBeforeIt() throws Exception {
        logIn();
        // Renaming order to gone removes that key. Price, read before it, still arrives, while
        // areaId and memo, read after it, come through empty although the payload holds 7 and m.
        BelveNorHelper.getInstance().pay(PAY.replace("\"order\"", "\"gone\""));

        String order = TestLog.last("order for ");
        assertTrue(order, order.contains("\"price\":\"6\"") && order.contains("\"areaId\":\"\"") && order.contains("\"memo\":\"\""));
        assertTrue(TestLog.last(CALLBACK).startsWith(CALLBACK + "2, 1, 支付失败：order DH"));
    }

    @Test
    public void roleInfoStagesReachThePlatformAndTheNextPay() throws Exception {
        logIn();
        String[] types = {"CREATE_ROLE", "LOGIN_GAME", "LEVEL_UP", "EXIT_GAME"};
        // Stages 1 to 4 map to the four types in order; stage 5 sends nothing, hence four
        // setGameUserInfo lines.
        for (int stage = 1; stage <= 5; stage++) {
            BelveNorHelper.getInstance().submitRoleInfo(stage, "Hero" + stage, "1001", "" + stage, "7", "Area", "2", "Guild", "50", 1700);
        }

        assertEquals(4, TestLog.find("setGameUserInfo ").size());
        for (int stage = 1; stage <= 4; stage++) {
            assertTrue(TestLog.last("setGameUserInfo " + types[stage - 1] + " ").contains("\"roleName\":\"Hero" + stage + "\""));
        }
        // The next order carries Hero4, so stage 5 did not replace the role that pay uses.
        BelveNorHelper.getInstance().pay(PAY);
        assertTrue(TestLog.last("order for ").contains("\"gameUserInfo\":{\"roleName\":\"Hero4\",\"roleId\":\"1001\""));
    }
}
