package com.yy.mobile.sdkwrapper.yylive.media.event;

import java.util.Map;

/**
 * Posted for the media library's AnchorAvStat notification.
 */
public class AnchorAvStatEvent {
    public final long uid;
    public final Map<Integer, Integer> stats;

    public AnchorAvStatEvent(long uid, Map<Integer, Integer> stats) {
        this.uid = uid;
        this.stats = stats;
    }
}
