/*
 * Wraps the private SharedPreferences file dh_sdk; each getInstance builds a new wrapper, but all
 * of them read and write the same file.
 */
package com.dh.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's preferences, kept in one SharedPreferences file.
 */
public class DHSPUtils {

    public static final String SP_NAME = "dh_sdk";

    private final SharedPreferences sp;

    private DHSPUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static DHSPUtils getInstance(Context context) {
        return new DHSPUtils(context);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void setString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // already sees the value.
        sp.edit().putString(key, value).apply();
    }
}
