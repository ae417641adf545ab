// Stand-in for the video SDK's log entry: it keeps the logger the app registers.
package com.yy.mediaframework.utils;

public class YMFLog {

    private static volatile ILog logger;

    public static void registerLogger(ILog log) {
        logger = log;
    }
}
