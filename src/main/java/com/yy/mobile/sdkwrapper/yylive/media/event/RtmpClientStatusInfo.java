/*
 * Holds an app id, a uid and a status code; each field is final and copied from the constructor
 * without checks.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's RtmpClientStatus notification.
 */
public class RtmpClientStatusInfo {
    public final int appId;
    public final long uid;
    public final int status;

    public RtmpClientStatusInfo(int appId, long uid, int status) {
        this.appId = appId;
        this.uid = uid;
        this.status = status;
    }
}
