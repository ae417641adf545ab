/*
 * Two-argument calls pass the message as a format with no arguments, so Logger2 uses it as it is;
 * debug and info still obey Logger2's level, while both error forms always log.
 */
package com.yy.mobile.util.log;

/**
 * Hands each call on to Logger2.
 */
public class LogFacade {

    private LogFacade() {
    }

    public static void debug(Object tag, String message) {
        Logger2.debug(tag, message);
    }

    public static void info(Object tag, String message) {
        Logger2.info(tag, message);
    }

    public static void error(Object tag, String message) {
        Logger2.error(tag, message);
    }

    public static void error(Object tag, String message, Throwable throwable) {
        Logger2.errorWithThrowable(tag, message, throwable);
    }
}
