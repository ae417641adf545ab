/*
 * Gathers identifiers and facts about the device, its network and the app for the sign-in SDK.
 * Each method reads one Android service or Build field on its own and keeps no state, so they can
 * be called in any order. Where a method guards its lookup, a failing or absent source becomes an
 * empty string, "[]" or -1.
 */
package com.yy.udbauth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Device and app facts for the sign-in SDK, read from Android's APIs. What a missing permission or
 * service hides comes back empty.
 */
public class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceInfo(Context context) {
        // For example "brand/device/33": the brand, the device name, then the API level as a
        // number.
        return Build.BRAND + "/" + Build.DEVICE + "/" + Build.VERSION.SDK_INT;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getImei(Context context) {
        // A missing permission makes getImei throw SecurityException, which is a RuntimeException,
        // so it is caught here and turned into an empty string.
        try {
            String imei = telephony(context).getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getMacAddress(Context context) {
        // The Wi-Fi service is taken from the application context; a missing service, no
        // connection info or a null address each give an empty string.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /**
     * The network operator is MCC (3 digits) followed by MNC.
     */
    public static String getMcc(Context context) {
        String operator = telephony(context).getNetworkOperator();
        // For an operator "12345" this gives "123"; anything shorter than three characters gives
        // an empty string.
        return operator == null || operator.length() < 3 ? "" : operator.substring(0, 3);
    }

    public static String getMnc(Context context) {
        String operator = telephony(context).getNetworkOperator();
        // The rest after the MCC: "12345" gives "45", and "123" gives an empty MNC.
        return operator == null || operator.length() < 3 ? "" : operator.substring(3);
    }

    /**
     * The type of the active network (ConnectivityManager.TYPE_*), -1 without one.
     */
    public static int getCarrierType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Also -1 when the connectivity service is absent.
        return info == null ? -1 : info.getType();
    }

    /**
     * The native libraries the app ships.
     */
    public static String getLoadedLibs(Context context) {
        // A null library directory is replaced by an empty path. When the directory can't be
        // listed, list() returns null and the result is "[]"; otherwise the names come out as in
        // "[liba.so, libb.so]".
        String[] libs = new File(context.getApplicationInfo().nativeLibraryDir == null ? ""
                : context.getApplicationInfo().nativeLibraryDir).list();
        return libs == null ? "[]" : Arrays.toString(libs);
    }

    /**
     * The lower-case hex MD5 of the text's UTF-8 bytes; null gives null.
     */
    public static String transformString(String input) {
        if (input == null) {
            return null;
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"))) {
                // Masking with 0xFF keeps each byte non-negative, so byte -1 prints as "ff" and
                // not as a sign-extended value.
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
