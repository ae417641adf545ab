/*
 * Reads this app's versionName from the PackageManager and wraps it in a Version, which never
 * holds null.
 */
package com.yy.mobile.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version, from the PackageManager.
 */
public class VersionUtil {

    private VersionUtil() {
    }

    public static Version getLocalVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package with no versionName set yields an empty string rather than null.
            return new Version(name == null ? "" : name);
        } catch (PackageManager.NameNotFoundException e) {
            // On a lookup failure the caller still gets an empty version, not an exception.
            return new Version("");
        }
    }

    public static class Version {
        private final String versionName;

        Version(String versionName) {
            this.versionName = versionName;
        }

        public String getVersionName() {
            return versionName;
        }
    }
}
