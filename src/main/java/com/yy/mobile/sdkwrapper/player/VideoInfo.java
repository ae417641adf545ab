/*
 * Immutable duration, width and height taken from an SDK media info object.
 */
package com.yy.mobile.sdkwrapper.player;

import com.zalsaza.playersdk.model.MediaInfo;

public class VideoInfo {
    /**
     * 播放文件的总时长。
     */
    public final long duration;
    /**
     * 视频宽
     */
    public final int width;
    /**
     * 视频高
     */
    public final int height;

    /**
     * Reads the three values once at construction, so later changes to info are not seen here. A
     * null info throws.
     */
    public VideoInfo(MediaInfo info) {
        this.duration = info.getDuration();
        this.width = info.getWidth();
        this.height = info.getHeight();
    }
}
