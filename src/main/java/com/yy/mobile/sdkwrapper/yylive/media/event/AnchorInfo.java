/*
 * Immutable value object whose five final fields are copied straight from the constructor's
 * arguments with no checks, so any uid, sid, subSid, appId or status is accepted.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's Anchor notification.
 */
public class AnchorInfo {
    public final long uid;
    public final long sid;
    public final long subSid;
    public final int appId;
    public final int status;

    public AnchorInfo(long uid, long sid, long subSid, int appId, int status) {
        this.uid = uid;
        this.sid = sid;
        this.subSid = subSid;
        this.appId = appId;
        this.status = status;
    }
}
