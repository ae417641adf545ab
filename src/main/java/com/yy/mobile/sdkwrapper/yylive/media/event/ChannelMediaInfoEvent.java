/*
 * Pairs an info type with its map of integer entries; the map is kept by reference, not copied,
 * and may be null.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

import java.util.Map;

/**
 * Posted for the media library's ChannelMedia notification.
 */
public class ChannelMediaInfoEvent {
    public final int infoType;
    public final Map<Integer, Integer> info;

    public ChannelMediaInfoEvent(int infoType, Map<Integer, Integer> info) {
        this.infoType = infoType;
        this.info = info;
    }
}
