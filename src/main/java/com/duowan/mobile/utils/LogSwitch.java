package com.duowan.mobile.utils;

/**
 * Whether SdkLogger writes its file copy: only once a log folder is set.
 */
public class LogSwitch {

    private LogSwitch() {
    }

    public static boolean isEnabled() {
        return LogFileManager.getLogDir() != null;
    }
}
