package com.dh.framework.utils;

import android.content.Context;
import android.os.Environment;

import com.dh.framework.exception.DHException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The second store of the device ID: a file on external storage, which outlives the app's own
 * preferences.
 */
public class DHFileUtils {

    private static File deviceMd5File() {
        return new File(Environment.getExternalStorageDirectory(), ".dh/device_md5");
    }

    /** Returns "" when the file is absent or cannot be read. */
    public static String getLocalDeviceMd5(Context context) {
        File file = deviceMd5File();
        if (!file.exists()) {
            return "";
        }
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) f.length()];
            f.readFully(bytes);
            return new String(bytes, "UTF-8").trim();
        } catch (IOException e) {
            new DHException("dh_read_device_md5", e).log();
            return "";
        }
    }

    public static void setLocalDeviceMd5(Context context, String deviceMd5) {
        File file = deviceMd5File();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(deviceMd5.getBytes("UTF-8"));
        } catch (IOException e) {
            new DHException("dh_write_device_md5", e).log();
        }
    }
}
