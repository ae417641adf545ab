/*
 * Sets out the calls a video view answers: how it is shown and scaled, how it is tied to a video
 * stream and a surface, and the steps of its life cycle from init through pause and resume to
 * release.
 */
package com.yy.mobile.sdkwrapper.yylive.media.ui;

import android.graphics.Bitmap;

import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;

/**
 * A video view: what it shows, how it scales, and its life cycle.
 */
public interface VideoViewApi {

    ConstantsWrapper.ViewTypeWrapper getViewTypeWrapper();

    boolean setScaleMode(ConstantsWrapper.ScaleMode scaleMode);

    Bitmap getVideoScreenshot();

    void setPlayListner(PlayStateListener listener);

    /**
     * Names both the video stream and the surface by id; unlinkFromStream takes the same two ids.
     */
    void linkToStream(long videoStreamId, long surfaceId);

    void unlinkFromStream(long videoStreamId, long surfaceId);

    void init();

    void release();

    void pause();

    void resume();

    void setOrientation(ConstantsWrapper.OrientationTypeWrapper orientation, int frontCameraId, boolean needAni);

    void onParentSizeChanged(int parentWidth, int parentHeight);

    boolean isReleased();

    void setVrStream(boolean isVrPlaying);

    YSpVideoView getYspVideoView();
}
