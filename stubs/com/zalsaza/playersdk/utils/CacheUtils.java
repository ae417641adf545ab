// Stand-in for the player engine's cache helpers: a cache file's name is the MD5 hex of its URL.
package com.zalsaza.playersdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheUtils {

    /**
     * Null or empty URLs have no file name.
     */
    public static String getFileName(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
