/*
 * A video layout that also stores per-view playback metadata: the video state (starts as
 * Video_NULL), the current stream, the code-rate info and a scale mode. These setters only store
 * values and call nothing in the SDK. To apply a scale mode to the rendered view, use the
 * inherited setScaleMode. The index comes from the idxAttr XML attribute and defaults to 0.
 */
package com.yy.mobile.sdkwrapper.yylive.media.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.yy.mobile.sdkwrapper.R;
import com.yy.mobile.sdkwrapper.yylive.media.ui.YYVideoViewApi;
import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;
import com.garvato.core.media.IYYVideoView;
import com.garvato.core.media.YYVideoCodeRateInfo;

public class YYVideoView extends YVideoViewLayoutWrapper implements YYVideoViewApi {

    private int idx = 0;//每个videoView的标记
    private IYYVideoView.VideoState videoState = IYYVideoView.VideoState.Video_NULL;
    private StreamApi stream;
    private YYVideoCodeRateInfo videoCodeRateInfo;

    private ConstantsWrapper.ScaleMode scaleMode;

    public YYVideoView(Context context) {
        // This constructor reads no attributes, so idx stays 0 until setIdx is called.
        super(context);
    }

    public YYVideoView(Context context, AttributeSet attrs) {
        // A defStyle of 0 means the style attributes come only from the XML attrs.
        this(context, attrs, 0);
    }

    public YYVideoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);

        // The attributes are read only after super has built the layout, and the TypedArray is
        // recycled at once, since it is pooled.
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.style_videoview,
                defStyle, 0);
        idx = typedArray.getInt(R.styleable.style_videoview_idxAttr, 0);
        typedArray.recycle();
    }

    @Override
    public IYYVideoView.VideoState getVideoState() {
        return videoState;
    }

    @Override
    public void setVideoState(IYYVideoView.VideoState videoState) {
        this.videoState = videoState;
    }

    /**
     * 增加当前视频的码率，分辨率，帧率等信息
     */
    @Override
    public void setStream(StreamApi stream) {
        this.stream = stream;
    }
    @Override
    public StreamApi getStream() {
        return stream;
    }

    /**
     * 增加当前码率列表，当前码率等信息
     */
    @Override
    public void setVideoCodeRateInfo(YYVideoCodeRateInfo codeRateInfo) {
        this.videoCodeRateInfo = codeRateInfo;
    }
    @Override
    public YYVideoCodeRateInfo getVideoCodeRateInfo() {
        return videoCodeRateInfo;
    }

    @Override
    public void setVideoScaleMode(ConstantsWrapper.ScaleMode scaleMode) {
        // Only stored here. getVideoScaleMode returns it, and it is null until first set.
        this.scaleMode = scaleMode;
    }

    @Override
    public ConstantsWrapper.ScaleMode getVideoScaleMode() {
        return scaleMode;
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
    }

    /**
     * Linear search over the direct children using equals. It returns false when there are no
     * children or the argument is null, and stops at the first match.
     */
    public boolean containsView(SurfaceView mainVideoView) {
        boolean isContains = false;
        for (int index = 0; index < super.getChildCount(); ++index) {
            View view = super.getChildAt(index);
            isContains = view.equals(mainVideoView);
            if (isContains) {
                break;
            }
        }
        return isContains;
    }


    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }
}
