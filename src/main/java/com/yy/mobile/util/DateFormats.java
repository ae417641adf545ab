/*
 * Logs text with a timestamp and the thread name, through Logger2 at info level.
 */
package com.yy.mobile.util;

import com.yy.mobile.util.log.Logger2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormats {

    private DateFormats() {
    }

    /**
     * Logs the text with the current time and thread.
     */
    public static void print(String text) {
        // A fresh formatter each call, as SimpleDateFormat is not thread-safe.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        Logger2.info("DateFormats", "%s [%s] %s", now, Thread.currentThread().getName(), text);
    }
}
