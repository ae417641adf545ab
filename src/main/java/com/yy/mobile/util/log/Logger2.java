/*
 * Filters log calls by one static level and writes them through android.util.Log. verbose, debug,
 * info and warn log only when the level is at or below their own constant; error calls skip the
 * check. tagOf turns any tag into a string, and format applies the arguments.
 */
package com.yy.mobile.util.log;

import android.util.Log;

/**
 * The app's logger, over android.util.Log. Messages take String.format arguments; a message
 * below the level is dropped.
 */
public class Logger2 {

    public static final int VERBOSE = 1;
    public static final int DEBUG = 2;
    public static final int INFO = 3;
    public static final int WARN = 4;
    public static final int ERROR = 5;

    /**
     * Starts at VERBOSE, so every message is written until setLogLevel raises it; at INFO, for
     * example, debug calls are dropped.
     */
    private static int logLevel = VERBOSE;

    private Logger2() {
    }

    /**
     * One of VERBOSE to ERROR; SdkAdapter.setLogLevel() hands it on to the SDK.
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static boolean isAboveVerbose() {
        return logLevel > VERBOSE;
    }

    /**
     * True from INFO upward; at DEBUG (2) it is false, since 2 > 2 fails.
     */
    public static boolean isAboveDebug() {
        return logLevel > DEBUG;
    }

    public static boolean isLogLevelAboveDebug() {
        return isAboveDebug();
    }

    public static void verbose(Object tag, String format, Object... args) {
        if (logLevel <= VERBOSE) {
            Log.v(tagOf(tag), format(format, args));
        }
    }

    public static void debug(Object tag, String format, Object... args) {
        if (logLevel <= DEBUG) {
            Log.d(tagOf(tag), format(format, args));
        }
    }

    public static void info(Object tag, String format, Object... args) {
        if (logLevel <= INFO) {
            Log.i(tagOf(tag), format(format, args));
        }
    }

    public static void warn(Object tag, String format, Object... args) {
        if (logLevel <= WARN) {
            Log.w(tagOf(tag), format(format, args));
        }
    }

    /**
     * No level check: error output is written even when the level is set above ERROR.
     */
    public static void error(Object tag, String format, Object... args) {
        Log.e(tagOf(tag), format(format, args));
    }

    public static void error(Object tag, Throwable throwable) {
        Log.e(tagOf(tag), "", throwable);
    }

    public static void errorWithThrowable(Object tag, String message, Throwable throwable) {
        Log.e(tagOf(tag), message, throwable);
    }

    public static void logThrowable(String tag, Throwable throwable) {
        error(tag, throwable);
    }

    /**
     * A String tag is used as it is, null becomes the text "null", and any other object gives its
     * class's simple name.
     */
    private static String tagOf(Object tag) {
        if (tag instanceof String) {
            return (String) tag;
        }
        return tag == null ? "null" : tag.getClass().getSimpleName();
    }

    /**
     * A message without arguments is taken as it is, so a '%' in it does no harm.
     */
    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        // If the format and arguments do not match, the raw format is returned instead of
        // throwing.
        try {
            return String.format(format, args);
        } catch (java.util.IllegalFormatException e) {
            return format;
        }
    }
}
