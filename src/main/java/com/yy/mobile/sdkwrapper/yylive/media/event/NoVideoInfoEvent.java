package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's NoVideo notification.
 */
public class NoVideoInfoEvent {
    public final long streamId;
    public final int reason;

    public NoVideoInfoEvent(long streamId, int reason) {
        this.streamId = streamId;
        this.reason = reason;
    }
}
