// Stand-in for the video SDK's logger interface: where its log lines go.
package com.yy.mediaframework.utils;

public interface ILog {
    void verbose(String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);

    void error(String tag, String message, Throwable throwable);
}
