// Stand-in for the sign-in SDK's native library (AuthJNI). The sign-in service is not rebuilt:
// it keeps what it is told, no user is ever signed in, and it hands out no token or credit.
package com.yy.udbauth;

import java.util.ArrayList;
import java.util.List;

public class AuthJNI {

    private static final AuthJNI INSTANCE = new AuthJNI();

    static byte[] udbInfo;
    static int carrierType;
    static final List<String> verifyAppids = new ArrayList<>();

    public static AuthJNI getInstance() {
        return INSTANCE;
    }

    /**
     * There is no native library to load.
     */
    public void ensureLoaded() {
    }

    public static boolean setUdbInfo(byte[] info) {
        udbInfo = info;
        return true;
    }

    public static void setCarrierType(int type) {
        carrierType = type;
    }

    public static synchronized void insertVerifyAppid(byte[] appid) {
        verifyAppids.add(new String(appid));
    }

    public static byte[] getDeviceData() {
        return null;
    }

    public static byte[] decodeQRLoginData(byte[] data) {
        return null;
    }

    public static byte[] getCredit(byte[] cate) {
        return null;
    }

    public static void clearCredit(byte[] cate) {
    }

    public static byte[] getToken(byte[] uid, int flag) {
        return null;
    }

    public static byte[] getTokenByPassport(byte[] passport, byte[] pwdMd5, int flag) {
        return null;
    }

    public static byte[] getToken2(byte[] uid, int flag, byte[] devId) {
        return null;
    }

    public static byte[] getWebToken() {
        return null;
    }

    public static byte[] getOTP(byte[] uid) {
        return null;
    }

    public static byte[] getOTPByUid(byte[] uid, byte[] devId) {
        return null;
    }

    public static byte[] getYYCookies() {
        return null;
    }

    public static byte[] getSerNameApp(byte[] appid) {
        return null;
    }
}
