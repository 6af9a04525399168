/*
 * Treats null and the zero-length string as empty; whitespace still counts.
 */
package com.dh.framework.utils;

public class DHTextUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
