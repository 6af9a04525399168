package com.dh.platform.a;

import android.app.Activity;

import com.dh.framework.utils.DHSecurityUtils;
import com.dh.logsdk.log.Log;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the DH account and order server. The login check turns a channel token into a DH
 * account id (computed from the token and the app id); an order gets a new order id and takes the
 * product name and price from the pay info.
 */
public class a {
    private final AtomicLong orderCount = new AtomicLong();
    private String accountId = "";

    public void a(Activity activity, JsonObject param, b callback) {
        String token = param.get("AccessToken").getAsString();
        if (token.isEmpty()) {
            callback.onFailed(1001, "login check failed: empty AccessToken");
            return;
        }
        accountId = DHSecurityUtils.getMd5(param.get("AppID").getAsInt() + ":" + token).substring(0, 16);
        callback.onResult(new DHPlatformLoginResult(accountId, token));
    }

    public void a(Activity activity, DHPlatformPayInfo payInfo, c callback) {
        Log.d("order for " + new Gson().toJson(payInfo));
        long price;
        try {
            price = Long.parseLong(payInfo.getPrice());
        } catch (NumberFormatException e) {
            callback.onFailed(2001, "order refused: bad price \"" + payInfo.getPrice() + "\"");
            return;
        }
        String order = "DH" + System.currentTimeMillis() + orderCount.incrementAndGet();
        callback.onResult(new DHPlatformOrderResult(order, payInfo.getProName(), price));
    }

    /** The account the last login check gave, "" before one or after logout. */
    public String getAccountId() {
        return accountId;
    }

    public void logout() {
        accountId = "";
    }
}
