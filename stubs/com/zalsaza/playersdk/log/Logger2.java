// Stand-in for the player engine's logger: lines go to android.util.Log.
package com.zalsaza.playersdk.log;

import android.util.Log;

public class Logger2 {

    private static String tag(Object owner) {
        return owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
    }

    public static void d(Object owner, String message) {
        Log.d(tag(owner), message);
    }

    public static void e(Object owner, String message) {
        Log.e(tag(owner), message);
    }

    public static void log(Object owner, String message) {
        Log.i(tag(owner), message);
    }
}
