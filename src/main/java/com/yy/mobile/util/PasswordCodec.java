package com.yy.mobile.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Keeps a saved password out of plain sight in the preferences: Base64 of its UTF-8 bytes.
 */
public class PasswordCodec {

    private PasswordCodec() {
    }

    public static String encode(String password) {
        return Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String encoded) {
        return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
