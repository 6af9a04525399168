/*
 * Serializes any object to JSON with a new Gson instance per call.
 */
package com.dh.framework.utils;

import com.google.gson.Gson;

public class DHJsonUtils {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
