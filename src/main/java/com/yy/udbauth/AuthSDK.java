/*
 * Static front end to a native authentication library. init gathers the app credentials and device
 * details into one JSON object, hands it to the native side, and records the result in a shared
 * flag that later calls can check through isInitialized. The other native wrappers each turn
 * String arguments into bytes with the platform charset, call one AuthJNI method, and turn the
 * result back into a String where needed. Each of them catches any Throwable, prints it, and
 * returns null or nothing. A connectivity receiver registered during init pushes the carrier type
 * to the native side on every network change.
 */
package com.yy.udbauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.yy.udbauth.report.AuthReporter;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthSDK {
    /**
     * Guards only sequence, inside generateRequestId.
     */
    private final static byte[] lock = new byte[0];

    private static int sequence = 0;

    /**
     * Volatile, so a successful init on one thread is seen by isInitialized on the others.
     */
    private static volatile boolean bInitialized = false;

    /**
     * Static, so at most one receiver is registered per process across repeated init calls.
     */
    private static ConnectivityReceiver connectivityReceiver = null;

    public enum Mode {
        Merge,
        Separate,
    }

    public static boolean init(Context context, String appId, String appKey, String terminalType, boolean directiveService) {
        // Once init has succeeded, later calls return true at once and ignore their arguments.
        if (isInitialized()) return true;

        String deviceId = null;
        try {
            AuthConfig.setContext(context.getApplicationContext());
            AuthConfig.setAppId(appId);
            AuthConfig.setAppKey(appKey);

            // 初始化AuthReporter
            AuthReporter.getInstance().init(context);

            // 注册 onReceive 回调
            if (connectivityReceiver == null) {
                // The receiver stays registered even if init fails further down. A retry then
                // skips this block because the field is already set.
                connectivityReceiver = new ConnectivityReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                context.registerReceiver(connectivityReceiver, filter);
            }

            // May be null. In that case init still continues, but it also files a device-error
            // report below.
            deviceId = DeviceInfoUtil.getDeviceId(context);
            // getDir creates the private "auth" directory if needed, and its absolute path is sent
            // to the native side as filepath.
            File filesDir = context.getDir("auth", Context.MODE_PRIVATE);

            JSONObject object = new JSONObject();
            object.put("appid", appId);
            object.put("appkey", appKey);
            object.put("appver", DeviceInfoUtil.getAppVersion(context));
            object.put("deviceid", deviceId);
            object.put("sdkver", "2.0.2");
            object.put("deviceinfo", DeviceInfoUtil.getDeviceInfo(context));
            object.put("devicename", DeviceInfoUtil.getManufacturer() + " " + DeviceInfoUtil.getModel());
            object.put("imei", DeviceInfoUtil.getImei(context));
            object.put("mac", DeviceInfoUtil.getMacAddress(context));
            object.put("platform", "0");
            object.put("lcid", "2052");
            object.put("mnc", DeviceInfoUtil.getMnc(context));
            object.put("mcc", DeviceInfoUtil.getMcc(context));
            object.put("systemver", DeviceInfoUtil.getSystemVersion());
            object.put("enableAnony", directiveService);
            object.put("terminaltype", terminalType);
            object.put("filepath", filesDir.getAbsolutePath());

            // libs is added to the same object that goes to setUdbInfo, so the native side
            // receives it too when the device id is missing.
            if (null == deviceId) {
                object.put("libs", DeviceInfoUtil.getLoadedLibs(context));
                String deviceInfo = String.format("device_error:%s", object.toString());
                AuthReporter.getInstance().report(3, "", appId, "", "", "", deviceInfo);
            }

            // If loading fails, the Throwable handler reports the failure with the loaded
            // libraries and init returns false.
            AuthJNI.getInstance().ensureLoaded();
            bInitialized = AuthJNI.setUdbInfo(object.toString().getBytes());
            return bInitialized;
        } catch (JSONException e) {
            e.printStackTrace();
            // deviceId is still null here if the failure happened before it was read.
            AuthReporter.getInstance().report(3, deviceId, appId, "", "", "", "auth_init_failed_by_json_err: " + e.getMessage() + ", libs:" + DeviceInfoUtil.getLoadedLibs(context));
        } catch (Throwable e) {
            e.printStackTrace();
            AuthReporter.getInstance().report(3, deviceId, appId, "", "", "", "auth_init_failed_by_unknown_err : " + e.getMessage() + ", libs:" + DeviceInfoUtil.getLoadedLibs(context));
        }

        // Reached only through an exception, so any failed attempt leaves the flag false.
        bInitialized = false;
        return false;
    }

    public static boolean isInitialized() {
        return bInitialized;
    }

    public static void setMode(Mode mode) {
        // A null mode leaves separateMode unchanged.
        if (mode == Mode.Separate) {
            AuthEvent.separateMode = true;
        }
        if (mode == Mode.Merge) {
            AuthEvent.separateMode = false;
        }
    }

    public static AuthEvent.AuthBaseEvent parseEvent(byte[] buffer) {
        return AuthEvent.fromBytes(buffer);
    }

    public static String generateRequestId() {
        synchronized (lock) {
            // The counter is pre-incremented, so ids are numbered from 1. For example, prefix "p",
            // clock 1000 and a third call give "p1000_3".
            return AuthConfig.getRequestPrefix() + System.currentTimeMillis() + "_" + (++sequence);
        }
    }

    public static String transform(String input) {
        return DeviceInfoUtil.transformString(input);
    }

    /**
     * encryptType is always the first parameter, written as 1 or 0. The other values are appended
     * as given, and only when non-null. Any Throwable yields null rather than a partial URL.
     */
    public static String buildQrCodeUrl(String appId, String clientType, String cbkType, boolean encryptType) {
        String url = null;

        try {
            StringBuilder sb = new StringBuilder();
            sb.append("https://login.example/open/qrcode/init.do?");
            sb.append("encryptType=").append(encryptType ? 1 : 0);
            if (appId != null) {
                sb.append("&appid=").append(appId);
            }
            if (clientType != null) {
                sb.append("&clientType=").append(clientType);
            }
            if (cbkType != null) {
                sb.append("&cbkType=").append(cbkType);
            }
            byte[] devBytes = AuthJNI.getDeviceData();
            // Skipping a null result here keeps a failed device-data lookup from dropping the
            // whole URL.
            if (devBytes != null) {
                sb.append("&devmsg=").append(new String(devBytes));
            }

            url = sb.toString();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return url;
    }

    public static String getDeviceData() {
        String deviceData = null;

        try {
            byte[] devBytes = AuthJNI.getDeviceData();
            // There is no null check, so a null native result throws in the String constructor and
            // the method returns null.
            deviceData = new String(devBytes);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return deviceData;
    }

    public static String decodeQRLoginData(String qrData) {
        String uqrData = null;

        try {
            byte[] in = qrData.getBytes();
            byte[] out = AuthJNI.decodeQRLoginData(in);
            // A null qrData or a null native result ends in the catch block, and the method
            // returns null.
            uqrData = new String(out);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return uqrData;
    }

    public static String getCredit(String cate) {
        String result = null;

        try {
            byte[] caryData = AuthJNI.getCredit(cate.getBytes());
            result = new String(caryData);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return result;
    }

    /**
     * Failures, including a null cate, are only printed, so the caller cannot tell whether
     * clearing happened.
     */
    public static void clearCredit(String cate) {
        try {
            AuthJNI.clearCredit(cate.getBytes());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Deprecated
    public static byte[] getToken(String uid, int flag) {
        byte[] token = null;
        try {
            token = AuthJNI.getToken(uid.getBytes(), flag);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return token;
    }

    /**
     * Passes flag 2 and decodes the bytes to a String. getTokenByPassport passes 0 and returns the
     * raw bytes.
     */
    public static String getTokenStringByPassport(String passport, String pwdMd5) {
        String token = null;

        try {
            byte[] passportBytes = AuthJNI.getTokenByPassport(passport.getBytes(), pwdMd5.getBytes(), 2);
            token = new String(passportBytes);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return token;
    }

    public static byte[] getTokenByPassport(String passport, String pwdMd5) {
        byte[] token = null;

        try {
            token = AuthJNI.getTokenByPassport(passport.getBytes(), pwdMd5.getBytes(), 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return token;
    }

    /**
     * Uses the same pairing as the passport methods: flag 2 with a String result here, and flag 0
     * with the raw bytes in getTokenBytes.
     */
    public static String getTokenString(String uid) {
        String token = null;

        try {
            byte[] tokenBytes = AuthJNI.getToken(uid.getBytes(), 2);
            token = new String(tokenBytes);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return token;
    }

    public static byte[] getTokenBytes(String uid) {
        byte[] token = null;

        try {
            token = AuthJNI.getToken(uid.getBytes(), 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return token;
    }

    /**
     * A null uid or devId throws in getBytes, and the method returns null.
     */
    public static String getToken2String(String uid, String devId) {
        String token = null;

        try {
            byte[] tokenBytes = AuthJNI.getToken2(uid.getBytes(), 2, devId.getBytes());
            token = new String(tokenBytes);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return token;
    }

    public static byte[] getToken2Bytes(String uid, String devId) {
        byte[] token = null;

        try {
            token = AuthJNI.getToken2(uid.getBytes(), 0, devId.getBytes());
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return token;
    }

    public static String getWebToken() {
        String wtoken = null;

        try {
            byte[] tokenBytes = AuthJNI.getWebToken();
            wtoken = new String(tokenBytes);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return wtoken;
    }

    public static String getOTP(String uid) {
        String one_time_password = null;

        try {
            byte[] otp = AuthJNI.getOTP(uid.getBytes());
            one_time_password = new String(otp);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return one_time_password;
    }

    public static String getOTPByUid(String uid, String devId) {
        String one_time_password = null;

        try {
            byte[] otp = AuthJNI.getOTPByUid(uid.getBytes(), devId.getBytes());
            one_time_password = new String(otp);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return one_time_password;
    }

    public static byte[] getYYCookies() {
        byte[] yy_cookies = null;

        try {
            yy_cookies = AuthJNI.getYYCookies();
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return yy_cookies;
    }

    public static void insertVerifyAppid(String appid) {
        try {
            AuthJNI.insertVerifyAppid(appid.getBytes());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static String getServerNameApp(String appid) {
        String serNameApp = null;

        try {
            byte[] data = AuthJNI.getSerNameApp(appid.getBytes());
            serNameApp = new String(data);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return serNameApp;
    }

    /**
     * Ignores the intent contents and reads the carrier type through the context stored in
     * AuthConfig, not the one passed to onReceive.
     */
    static class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                AuthJNI.setCarrierType(DeviceInfoUtil.getCarrierType(AuthConfig.getContext()));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
