package cn.sharesdk;

import android.util.Log;

/**
 * Stand-in for ShareSDK's bridge. Sharing runs through the DH share stand-in, so preparing only
 * logs.
 */
public class ShareSDKUtils {

    public static void prepare() {
        Log.d("ShareSDK", "prepare");
    }
}
