package com.yy.mobile.sdkwrapper.yylive.utils;

import com.duowan.mobile.mediaproxy.YSpVideoView;

/**
 * The library's own forms of the media SDK's constants, and their conversions. Each wrapper
 * constant has the name of the SDK constant it stands for.
 */
public class ConstantsWrapper {

    public enum ViewTypeWrapper {
        SurfaceView,
        GLView
    }

    public enum ScaleMode {
        FillParent,
        AspectFit,
        ClipToBounds
    }

    public enum OrientationTypeWrapper {
        Normal,
        Portrait,
        Landscape
    }

    public enum FailReasonWrapper {
        NetworkError,
        DecodeError,
        Unknown
    }

    private ConstantsWrapper() {
    }

    public static ViewTypeWrapper toViewTypeWrapper(YSpVideoView.ViewType viewType) {
        return ViewTypeWrapper.valueOf(viewType.name());
    }

    public static YSpVideoView.ScaleMode toSdkScaleMode(ScaleMode scaleMode) {
        return YSpVideoView.ScaleMode.valueOf(scaleMode.name());
    }

    public static YSpVideoView.OrientationType toSdkOrientationType(OrientationTypeWrapper orientation) {
        return YSpVideoView.OrientationType.valueOf(orientation.name());
    }
}
