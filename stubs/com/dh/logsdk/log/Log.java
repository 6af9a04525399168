package com.dh.logsdk.log;

/** Stand-in for the DH union SDK's logger: writes to android.util.Log under the tag "DHSDK". */
public class Log {
    private static final String TAG = "DHSDK";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(TAG, tag + ": " + msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }
}
