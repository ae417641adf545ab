package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's RtmpServerStatus notification.
 */
public class RtmpServerStatusInfo {
    public final int appId;
    public final int status;

    public RtmpServerStatusInfo(int appId, int status) {
        this.appId = appId;
        this.status = status;
    }
}
