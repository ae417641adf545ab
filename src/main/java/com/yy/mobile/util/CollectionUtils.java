/*
 * Only test: whether a CharSequence is null or has length zero.
 */
package com.yy.mobile.util;

public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
