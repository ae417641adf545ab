/*
 * Holds an app id, a uid and a stat map; the map is stored by reference, not copied, so whoever
 * posted it can still change it.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

import java.util.Map;

/**
 * Posted for the media library's StreamStat notification.
 */
public class StreamStatEvent {
    public final int appId;
    public final long uid;
    public final Map<Integer, Integer> stat;

    public StreamStatEvent(int appId, long uid, Map<Integer, Integer> stat) {
        this.appId = appId;
        this.uid = uid;
        this.stat = stat;
    }
}
