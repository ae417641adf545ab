/*
 * Holds a viewer's uid and app id with a bitrate map; the map reference is stored as given, so it
 * is shared and may be null.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

import java.util.Map;

/**
 * Posted for the media library's VideoViewerStat notification.
 */
public class VideoViewerStatInfo {
    public final long uid;
    public final int appId;
    public final Map<Integer, Integer> bitrates;

    public VideoViewerStatInfo(long uid, int appId, Map<Integer, Integer> bitrates) {
        this.uid = uid;
        this.appId = appId;
        this.bitrates = bitrates;
    }
}
