package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK, a sign-in and billing service that is not rebuilt here. init
 * answers 0 only for an app id above 0 and a non-empty key; login then answers 0 with a fresh uid
 * and token. Billing answers unpaid (-31). The user's other answers (a cancelled login, a paid
 * order, an expired session, a switched account) happen only when a test calls for them.
 */
public class BDGameSDK {
    private static final String TAG = "BDGameSDK";

    private static boolean initialized = false;
    private static String loginUid = "";
    private static String accessToken = "";
    private static int nextLoginCode = 0;
    private static boolean nextLoginWithoutToken = false;
    private static int nextPayCode = -31;
    private static IResponse<Void> sessionInvalidListener;
    private static IResponse<Void> changeAccountListener;

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        initialized = setting.getAppID() > 0 && setting.getAppKey() != null && !setting.getAppKey().isEmpty();
        Log.d(TAG, "init " + setting + ": " + initialized);
        response.onResponse(initialized ? 0 : -10, initialized ? "init ok" : "bad app id or key", null);
    }

    public static void login(Activity activity, IResponse<Void> response) {
        int code = initialized ? nextLoginCode : -21;
        nextLoginCode = 0;
        if (code == 0) {
            loginUid = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 1000000000L));
            accessToken = nextLoginWithoutToken ? "" : UUID.randomUUID().toString().replace("-", "");
        }
        nextLoginWithoutToken = false;
        Log.d(TAG, "login: " + code);
        response.onResponse(code, code == 0 ? "login ok" : "login not done", null);
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return accessToken;
    }

    public static void pay(Activity activity, PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        int code = nextPayCode;
        nextPayCode = -31;
        Log.d(TAG, "pay " + order + ": " + code);
        response.onResponse(code, order.toString(), order);
    }

    public static void gameExit(Activity activity, OnGameExitListener listener) {
        listener.onGameExit();
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void setSuspendWindowChangeAccountListener(Activity activity, IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void showFloatView(Activity activity) {
        Log.d(TAG, "showFloatView");
    }

    public static void getAnnouncementInfo(Activity activity) {
        Log.d(TAG, "getAnnouncementInfo");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    /** A test's own call: the user's answer to the next login (-20 cancels). */
    public static void answerNextLogin(int code) {
        nextLoginCode = code;
    }

    /** A test's own call: the next login answers 0 but issues no access token. */
    public static void answerNextLoginWithoutToken() {
        nextLoginWithoutToken = true;
    }

    /** A test's own call: the billing answer to the next order (0 paid, -30 cancelled). */
    public static void answerNextPay(int code) {
        nextPayCode = code;
    }

    /** A test's own call: the login session ends with this code. */
    public static void expireSession(int code) {
        sessionInvalidListener.onResponse(code, "session invalid", null);
    }

    /** A test's own call: the user switches account from the floating window with this code. */
    public static void switchAccount(int code) {
        changeAccountListener.onResponse(code, "switch account", null);
    }
}
