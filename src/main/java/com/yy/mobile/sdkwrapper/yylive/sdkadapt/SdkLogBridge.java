package com.yy.mobile.sdkwrapper.yylive.sdkadapt;

import com.bratevik.e.ExternalLogger;
import com.yy.mediaframework.utils.ILog;
import com.yy.mobile.util.log.Logger2;

/**
 * Forwards each media framework and proto SDK log call to the Logger2 method of the same level,
 * with the arguments in the same order.
 */
public class SdkLogBridge implements ILog, ExternalLogger {

    @Override
    public void verbose(String s, String s1) {
        Logger2.verbose(s, s1);
    }

    @Override
    public void debug(String s, String s1) {
        Logger2.debug(s, s1);
    }

    @Override
    public void info(String s, String s1) {
        Logger2.info(s, s1);
    }

    @Override
    public void warn(String s, String s1) {
        Logger2.warn(s, s1);
    }

    @Override
    public void error(String s, String s1) {
        Logger2.error(s, s1);
    }

    /**
     * Routed to errorWithThrowable so the throwable is logged along with the message.
     */
    @Override
    public void error(String s, String s1, Throwable throwable) {
        Logger2.errorWithThrowable(s, s1, throwable);
    }
}
