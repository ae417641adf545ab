package com.yy.udbauth;

import android.content.Context;

/**
 * What AuthSDK.init was given.
 */
public class AuthConfig {

    private static Context context;
    private static String appId;
    private static String appKey;

    private AuthConfig() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        AuthConfig.context = context;
    }

    public static void setAppId(String appId) {
        AuthConfig.appId = appId;
    }

    public static void setAppKey(String appKey) {
        AuthConfig.appKey = appKey;
    }

    /**
     * Request ids start with the app id, so they are told apart between apps.
     */
    public static String getRequestPrefix() {
        return appId == null ? "" : appId;
    }
}
