package com.duowan.mobile.service;

import android.content.Context;

import com.duowan.mobile.utils.SdkLogger;

/**
 * Logs an uncaught exception, then hands it to the handler that was the default before this one.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous, Context context) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        SdkLogger.errorException(this, throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
