/*
 * Extends the core video stream description with setters for params, bitrate and a backup stream,
 * plus getters for video size and frame rate.
 */
package com.yy.mobile.sdkwrapper.yylive.media.ui;

import com.garvato.core.media.VideoStreamInfo;

import java.util.Map;

public interface StreamApi extends VideoStreamInfo {

    void setParams(Map<Byte, Integer> params);

    void setBackup(StreamApi backup);

    void setBitrate(int bitrate);

    int getVideoWidth();

    int getVideoHeight();

    int getFrameRate();

}
