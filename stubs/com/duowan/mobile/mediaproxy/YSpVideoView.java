// Stand-in for the media SDK's video view: a SurfaceView that keeps what it is told and renders
// nothing. The SDK's player calls playListner as playback changes.
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;

public class YSpVideoView extends SurfaceView {

    public enum ViewType {
        SurfaceView,
        GLView
    }

    public enum ScaleMode {
        FillParent,
        AspectFit,
        ClipToBounds
    }

    public enum OrientationType {
        Normal,
        Portrait,
        Landscape
    }

    public ScaleMode scaleMode = ScaleMode.FillParent;
    public PlayNotify.PlayListner playListner;
    public long videoStreamId;
    public long surfaceId;
    public boolean linked;
    public boolean paused;
    public boolean released;
    public OrientationType orientation = OrientationType.Normal;
    public int parentWidth;
    public int parentHeight;
    public boolean vrStream;

    public YSpVideoView(Context context) {
        super(context);
    }

    public ViewType getViewType() {
        return ViewType.SurfaceView;
    }

    public boolean setScaleMode(ScaleMode mode) {
        scaleMode = mode;
        return true;
    }

    /**
     * Nothing is rendered, so there is nothing to capture.
     */
    public Bitmap getVideoScreenshot() {
        return null;
    }

    public void setPlayListner(PlayNotify.PlayListner listener) {
        playListner = listener;
    }

    public void linkToStream(long videoStreamId, long surfaceId) {
        this.videoStreamId = videoStreamId;
        this.surfaceId = surfaceId;
        linked = true;
    }

    public void unLinkFromStream(long videoStreamId, long surfaceId) {
        if (this.videoStreamId == videoStreamId && this.surfaceId == surfaceId) {
            linked = false;
        }
    }

    public void init() {
        released = false;
    }

    public void release() {
        released = true;
        linked = false;
    }

    public boolean isReleased() {
        return released;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public void setOrientation(OrientationType orientation, int frontCameraId, boolean needAni) {
        this.orientation = orientation;
    }

    public void onParentSizeChanged(int parentWidth, int parentHeight) {
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
    }

    public void setVrStream(boolean isVrPlaying) {
        vrStream = isVrPlaying;
    }
}
