// Stand-in for the video SDK's entry point. The video engine is not rebuilt: this keeps what the
// app starts it with and the listener that answers its questions about the user and channel.
package com.yy.mediaframework;

import android.content.Context;

public class YYVideoSDK {

    /**
     * What the video SDK asks the app about the current user and channel.
     */
    public interface VideoInfoListener {
        long getUid();

        long getSid();

        long getTid();

        String getAppVersion();
    }

    private static final YYVideoSDK INSTANCE = new YYVideoSDK();

    public volatile String appTag;
    public volatile VideoInfoListener videoInfoListener;

    public static YYVideoSDK getInstance() {
        return INSTANCE;
    }

    public void initSDK(Context context, String appTag, String appKey, String osVersion, String model, String extra) {
        this.appTag = appTag;
    }

    public void setVideoInfoListener(VideoInfoListener listener) {
        videoInfoListener = listener;
    }
}
