package com.yy.mobile.util;

import android.util.Base64;

public class Base64Utils {

    private Base64Utils() {
    }

    /**
     * The flags are android.util.Base64's (2 is NO_WRAP); null gives null.
     */
    public static String encodeToString(byte[] input, int flags) {
        return input == null ? null : Base64.encodeToString(input, flags);
    }
}
