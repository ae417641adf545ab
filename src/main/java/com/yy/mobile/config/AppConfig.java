package com.yy.mobile.config;

import android.content.Context;

import com.duowan.mobile.YYApp;

import java.io.File;

/**
 * The app's context and root folder, from the context the library was started with (YYApp).
 */
public class AppConfig {

    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return YYApp.appContext;
    }

    /**
     * The app's private files folder; null before the library is started.
     */
    public File getRootDir() {
        Context context = getAppContext();
        return context == null ? null : context.getFilesDir();
    }
}
