/*
 * Holds a uid, publish id and app id with a metadata map of integers; the map is kept by
 * reference, so edits by the poster stay visible here.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

import java.util.Map;

/**
 * Posted for the media library's VideoMetaData notification.
 */
public class VideoMetaDataInfo {
    public final long uid;
    public final long publishId;
    public final int appId;
    public final Map<Integer, Integer> metaData;

    public VideoMetaDataInfo(long uid, long publishId, int appId, Map<Integer, Integer> metaData) {
        this.uid = uid;
        this.publishId = publishId;
        this.appId = appId;
        this.metaData = metaData;
    }
}
