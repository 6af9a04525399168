package com.dh.plugin.base.ad;

import android.app.Activity;

import com.dh.callback.IDHSDKCallback;

/**
 * Stand-in for the DH union SDK's ad plugin (an ad service, not rebuilt): every placement is ready,
 * and playing one finishes at once. Results carry the placement.
 */
public class DHAd {

    public void playAd(Activity activity, String placement, int count, IDHSDKCallback callback) {
        callback.onDHSDKResult(5, 0, placement);
    }

    public void couldPlayAd(Activity activity, String placement, int count, IDHSDKCallback callback) {
        callback.onDHSDKResult(25, 0, placement);
    }
}
