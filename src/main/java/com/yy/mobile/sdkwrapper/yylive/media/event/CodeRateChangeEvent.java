/*
 * Holds the app id, uid and code-rate level of one change; the fields are final and take the
 * constructor's values unchecked.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's CodeRateLevel notification.
 */
public class CodeRateChangeEvent {
    public final int appId;
    public final long uid;
    public final int level;

    public CodeRateChangeEvent(int appId, long uid, int level) {
        this.appId = appId;
        this.uid = uid;
        this.level = level;
    }
}
