package com.dh;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dh.callback.IDHSDKCallback;
import com.dh.framework.exception.DHException;
import com.dh.framework.manager.CacheManager;
import com.dh.platform.DHPlatform;
import com.dh.platform.IDHPlatformUnion;
import com.dh.platform.channel.baidu.DHPlatform2baidu;
import com.dh.plugin.base.ad.DHAd;
import com.dh.plugin.base.analysis.DHAnalysis;
import com.dh.plugin.base.faq.DHFaq;
import com.dh.plugin.base.gamepad.DHGamePad;
import com.dh.plugin.base.share.DHShare;

/**
 * Stand-in for the DH union SDK's entry point. onCreate fills the cache through its observers,
 * init starts the channel adapter, and the lifecycle hooks go to the adapter; Back asks it to exit.
 */
public class DHSDKHelper {
    private static final DHSDKHelper INSTANCE = new DHSDKHelper();

    private final IDHPlatformUnion union = DHPlatform2baidu.getInstance();
    private final DHAd ad = new DHAd();
    private final DHShare share = new DHShare();
    private final DHAnalysis analysis = new DHAnalysis();
    private final DHFaq faq = new DHFaq();
    private final DHGamePad gamePad = new DHGamePad();
    private IDHSDKCallback callback;

    public static DHSDKHelper getInstance() {
        return INSTANCE;
    }

    public void onCreate(Activity activity) {
        try {
            // DHDeviceUtils registers its cache observer when it loads.
            Class.forName("com.dh.framework.utils.DHDeviceUtils");
        } catch (ClassNotFoundException e) {
            new DHException(e).log();
        }
        CacheManager.init(activity);
    }

    public void init(Activity activity, IDHSDKCallback callback) {
        this.callback = callback;
        DHPlatform.getInstance().init(activity, callback);
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
        union.onResume(activity);
    }

    public void onPause(Activity activity) {
        union.onPause(activity);
    }

    public void onStop(Activity activity) {
        union.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        union.onDestroy(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        union.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onBackPressed(Activity activity) {
        DHPlatform.getInstance().exit(activity, callback);
    }

    public DHPlatform getPlatform() {
        return DHPlatform.getInstance();
    }

    public DHAd getAd() {
        return ad;
    }

    public DHShare getShare() {
        return share;
    }

    public DHAnalysis getAnalysis() {
        return analysis;
    }

    public DHFaq getFaq() {
        return faq;
    }

    public DHGamePad getGamePad() {
        return gamePad;
    }
}
