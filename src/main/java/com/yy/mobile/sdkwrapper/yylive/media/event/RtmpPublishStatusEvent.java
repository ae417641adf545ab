package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's RtmpPublishStatus notification.
 */
public class RtmpPublishStatusEvent {
    public final int appId;
    public final int status;

    public RtmpPublishStatusEvent(int appId, int status) {
        this.appId = appId;
        this.status = status;
    }
}
