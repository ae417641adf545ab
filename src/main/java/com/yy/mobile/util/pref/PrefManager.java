/*
 * Keeps the library's string settings in one private SharedPreferences file behind a single shared
 * instance. Each call looks the file up again through AppConfig's app context, so that context
 * must be set before the first call.
 */
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.AppConfig;

/**
 * The library's preferences, in the app's SharedPreferences.
 */
public class PrefManager {

    private static final String PREF_NAME = "sdkwrapper_pref";
    private static final PrefManager INSTANCE = new PrefManager();

    public static PrefManager instance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppConfig.getInstance().getAppContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public String getString(String key) {
        return prefs().getString(key, null);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, so a
     * getString right after sees the new value.
     */
    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
