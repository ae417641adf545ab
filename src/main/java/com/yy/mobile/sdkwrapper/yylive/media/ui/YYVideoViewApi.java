package com.yy.mobile.sdkwrapper.yylive.media.ui;

import com.garvato.core.media.IYYVideoView;
import com.garvato.core.media.YYVideoCodeRateInfo;
import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;

/**
 * A video view that also keeps its video's state, stream, code rates and scale mode.
 */
public interface YYVideoViewApi extends VideoViewApi {

    IYYVideoView.VideoState getVideoState();

    void setVideoState(IYYVideoView.VideoState videoState);

    void setStream(StreamApi stream);

    StreamApi getStream();

    void setVideoCodeRateInfo(YYVideoCodeRateInfo codeRateInfo);

    YYVideoCodeRateInfo getVideoCodeRateInfo();

    void setVideoScaleMode(ConstantsWrapper.ScaleMode scaleMode);

    ConstantsWrapper.ScaleMode getVideoScaleMode();

    void removeAllViews();
}
