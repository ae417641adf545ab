/*
 * Holds an app id, a uid and a stat map taken by reference, so later changes to the caller's map
 * show here.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

import java.util.Map;

/**
 * Posted for the media library's AvStat notification.
 */
public class AvStatEvent {
    public final int appId;
    public final long uid;
    public final Map<Integer, Integer> stat;

    public AvStatEvent(int appId, long uid, Map<Integer, Integer> stat) {
        this.appId = appId;
        this.uid = uid;
        this.stat = stat;
    }
}
