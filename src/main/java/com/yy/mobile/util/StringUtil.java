/*
 * Only test: whether a String is null or of length zero.
 */
package com.yy.mobile.util;

public class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
