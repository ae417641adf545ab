/*
 * Each method answers the video SDK's query by calling the matching getter on the callback given
 * at construction, so values are read fresh on every call and nothing is cached here.
 */
package com.yy.mobile.sdkwrapper.yylive.sdkadapt;

import com.yy.mediaframework.YYVideoSDK;

/**
 * Answers the video SDK with what the app's SdkAdaptCallback reports.
 */
public class VideoInfoListenerImpl implements YYVideoSDK.VideoInfoListener {

    private final SdkAdaptCallback callback;

    public VideoInfoListenerImpl(SdkAdaptCallback callback) {
        this.callback = callback;
    }

    @Override
    public long getUid() {
        return callback.getUid();
    }

    @Override
    public long getSid() {
        return callback.getSid();
    }

    @Override
    public long getTid() {
        return callback.getTid();
    }

    @Override
    public String getAppVersion() {
        return callback.getVersionName();
    }
}
