package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's Log notification.
 */
public class LogInfoEvent {
    public final int level;
    public final String message;

    public LogInfoEvent(int level, String message) {
        this.level = level;
        this.message = message;
    }
}
