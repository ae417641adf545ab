/*
 * Reports true for a null sequence and for one of length zero alike.
 */
package com.duowan.mobile.utils;

public class LogTextUtils {

    private LogTextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
