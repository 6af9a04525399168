package com.dh.framework;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dh.framework.exception.DHException;

/** Stand-in for the DH union SDK's framework: its config is the application's meta-data. */
public class DHFramework {
    private static final DHFramework INSTANCE = new DHFramework();

    public static DHFramework getInstance() {
        return INSTANCE;
    }

    public DHConfig getConf(Context context) {
        return new DHConfig(context);
    }

    public static class DHConfig {
        public final Bundle DATA;

        DHConfig(Context context) {
            Bundle data = null;
            try {
                data = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (PackageManager.NameNotFoundException e) {
                new DHException(e).log();
            }
            DATA = data == null ? new Bundle() : data;
        }
    }
}
