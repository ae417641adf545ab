/*
 * Holds an app id, status, uid and stream name; the name is stored as given, so it may be null or
 * empty.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's ForwardStatus notification.
 */
public class ForwardStatusInfo {
    public final int appId;
    public final int status;
    public final long uid;
    public final String streamName;

    public ForwardStatusInfo(int appId, int status, long uid, String streamName) {
        this.appId = appId;
        this.status = status;
        this.uid = uid;
        this.streamName = streamName;
    }
}
