package com.dh.platform;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;
import com.dh.callback.IDHUnionSDKCallback;
import com.dh.logsdk.log.Log;
import com.dh.platform.a.a;
import com.dh.platform.channel.baidu.DHPlatform2baidu;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the DH union SDK's platform. Login, pay, role info and exit go to the channel
 * adapter; logout, link, real-name and exec are answered here in place of the DH account server
 * (exec: "dianhun" sendSMS and bindPhone, "facebook" firends_ranking over a small roster).
 */
public class DHPlatform {
    private static final DHPlatform INSTANCE = new DHPlatform();
    private static final int ROSTER_SIZE = 30;

    private final IDHPlatformUnion union = DHPlatform2baidu.getInstance();
    private final a sdkCfg = new a();
    private final Gson gson = new Gson();
    private final Set<String> smsSentTo = new HashSet<>();
    private boolean realNameVerified = false;

    public static DHPlatform getInstance() {
        return INSTANCE;
    }

    public a getSDKCfg() {
        return sdkCfg;
    }

    public void init(Activity activity, IDHSDKCallback callback) {
        union.init(activity, callback);
    }

    public void login(Activity activity, IDHSDKCallback callback) {
        union.login(activity, callback);
    }

    public void logout(Activity activity, IDHSDKCallback callback) {
        sdkCfg.logout();
        callback.onDHSDKResult(4, 0, "logout");
    }

    public void exit(Activity activity, IDHSDKCallback callback) {
        union.exit(activity, callback);
    }

    public void pay(Activity activity, String payJson, IDHSDKCallback callback) {
        union.pay(activity, gson.fromJson(payJson, DHPlatformPayInfo.class), callback);
    }

    public void setGameUserInfo(Activity activity, String type, String json) {
        Log.d("setGameUserInfo " + type + " " + json);
        union.setGameUserInfo(activity, type, gson.fromJson(json, DHPlatformGameUserInfo.class));
    }

    /** Links a third-party account of this type to the logged-in DH account. */
    public void link(Activity activity, String type, IDHSDKCallback callback) {
        String accountId = sdkCfg.getAccountId();
        if (accountId.isEmpty()) {
            callback.onDHSDKResult(23, 1, "link " + type + ": not logged in");
        } else {
            callback.onDHSDKResult(23, 0, "{\"type\":\"" + type + "\",\"accountid\":\"" + accountId + "\"}");
        }
    }

    public void realNameAuth(Activity activity, IDHSDKCallback callback) {
        realNameVerified = true;
        callback.onDHSDKResult(22, 0, "verified");
    }

    public void checkRealName(Activity activity, IDHSDKCallback callback) {
        callback.onDHSDKResult(22, realNameVerified ? 0 : 1, realNameVerified ? "verified" : "not verified");
    }

    public void exec(Activity activity, String param, IDHUnionSDKCallback<String> callback) {
        try {
            JSONObject p = new JSONObject(param);
            String event = p.getString("plugin_type") + "/" + p.getString("event_type");
            String mobile = p.optString("mobile");
            if (event.equals("dianhun/sendSMS") && !mobile.isEmpty()) {
                smsSentTo.add(mobile);
                callback.onSuccess("{\"result\":1,\"mobile\":\"" + mobile + "\"}");
            } else if (event.equals("dianhun/bindPhone") && smsSentTo.contains(mobile)) {
                callback.onSuccess("{\"result\":1,\"mobile\":\"" + mobile + "\"}");
            } else if (event.equals("facebook/firends_ranking")) {
                callback.onSuccess(friendsPage(p.optString("after"), p.getInt("limit")).toString());
            } else {
                callback.onFailure(null, 1, event + " refused for mobile \"" + mobile + "\"");
            }
        } catch (JSONException e) {
            callback.onFailure(e, 1, e.getMessage());
        }
    }

    /** One page of the logged-in account's friends; "after" is the cursor, "" on the last page. */
    private JSONObject friendsPage(String after, int limit) throws JSONException {
        if (sdkCfg.getAccountId().isEmpty()) {
            return new JSONObject().put("result", 0).put("msg", "not logged in");
        }
        int start = after.isEmpty() ? 0 : Integer.parseInt(after);
        int end = Math.min(start + limit, ROSTER_SIZE);
        JSONArray friends = new JSONArray();
        for (int i = start; i < end; i++) {
            JSONObject picture = new JSONObject().put("data", new JSONObject().put("url", "https://example.com/avatar/" + i + ".png"));
            friends.put(new JSONObject().put("name", "Friend " + i).put("picture", picture)
                    .put("oAuthAccountId", "fb" + i).put("accountId", String.valueOf(100000 + i)).put("region", "CN"));
        }
        return new JSONObject().put("result", 1).put("friendList", friends)
                .put("after", end < ROSTER_SIZE ? String.valueOf(end) : "");
    }
}
