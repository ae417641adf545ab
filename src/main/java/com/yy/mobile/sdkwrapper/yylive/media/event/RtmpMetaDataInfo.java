/*
 * Pairs an app id with an integer-to-integer metadata map, which is kept by reference, so the
 * caller's later edits show.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

import java.util.Map;

/**
 * Posted for the media library's RtmpMetaData notification.
 */
public class RtmpMetaDataInfo {
    public final int appId;
    public final Map<Integer, Integer> metaData;

    public RtmpMetaDataInfo(int appId, Map<Integer, Integer> metaData) {
        this.appId = appId;
        this.metaData = metaData;
    }
}
