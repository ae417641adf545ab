/*
 * Records one line switch for an app and uid: the line before, the line after and a reason code,
 * stored as given, so oldLine and newLine may be equal.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's LineSwitch notification.
 */
public class LineSwitchInfo {
    public final int appId;
    public final long uid;
    public final int oldLine;
    public final int newLine;
    public final int reason;

    public LineSwitchInfo(int appId, long uid, int oldLine, int newLine, int reason) {
        this.appId = appId;
        this.uid = uid;
        this.oldLine = oldLine;
        this.newLine = newLine;
        this.reason = reason;
    }
}
