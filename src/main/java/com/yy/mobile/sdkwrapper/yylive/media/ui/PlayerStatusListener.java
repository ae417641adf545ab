/*
 * Callbacks for player status (stream info, bitrate, start, stop, connection, failure, completion,
 * reconnecting and progress in milliseconds), with failure reasons given as wrapper constants.
 */
package com.yy.mobile.sdkwrapper.yylive.media.ui;

import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;

public interface PlayerStatusListener {
    void onStreamInfo(LivePreviewView stream);

    void onBitrate(int kbps);

    void onStart();

    void onStop();

    void onConnected();

    void onFail(ConstantsWrapper.FailReasonWrapper failReason, String errorInfo);

    void onComplete();

    void onReconnecting();

    void onProgress(int ms);
}
