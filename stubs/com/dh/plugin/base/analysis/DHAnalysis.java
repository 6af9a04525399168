package com.dh.plugin.base.analysis;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

/** Stand-in for the DH union SDK's analytics plugin: it logs each event with the user's uid. */
public class DHAnalysis {
    private String uid = "";

    public void setUid(Activity activity, String uid) {
        this.uid = uid;
    }

    public void trackEvent(Activity activity, String eventName, HashMap<String, Object> eventValue) {
        Log.d("DHAnalysis", "trackEvent " + eventName + " " + eventValue + " uid " + uid);
    }
}
