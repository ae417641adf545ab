// Stand-in for the proto SDK's external logger interface: where the SDK's log lines go when the
// app sets one.
package com.bratevik.e;

public interface ExternalLogger {
    void verbose(String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}
