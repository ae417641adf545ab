// Stand-in for the player engine's base player. The engine is not rebuilt: it decodes nothing. It
// holds the surface it is handed, the surface and video sizes, and asks its layout listener to lay
// the view out when the video is scaled.
package com.zalsaza.playersdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Surface;
import android.view.View;

public abstract class BasePlayer {

    public interface SurfaceLayoutListener {
        void invalidateSurfaceLayout(int viewWidth, int viewHeight, int videoWidth, int videoHeight);
    }

    public static class PlayerInfo {
        public int code;
        public long position;
        public long duration;
        public String url;
        public Bundle extras;
    }

    protected final Context context;
    protected final Bundle config;
    protected int videoRotation;
    protected boolean alignTopStart;
    public Surface renderSurface;
    public int surfaceWidth;
    public int surfaceHeight;
    public int videoWidth;
    public int videoHeight;
    private SurfaceLayoutListener surfaceLayoutListener;
    private boolean renderLastFrame;

    public BasePlayer(Context context, Bundle config) {
        this.context = context;
        this.config = config;
    }

    public abstract View getPlayerView();

    protected void setSurfaceLayoutListener(SurfaceLayoutListener listener) {
        surfaceLayoutListener = listener;
    }

    /**
     * The surface takes its size from the view's layout.
     */
    protected boolean isSurfaceSizeFromLayout() {
        return true;
    }

    public void refreshView() {
    }

    protected void handleSurfaceCreated(Surface surface) {
        renderSurface = surface;
    }

    protected void handleSurfaceChanged(Surface surface, int format, int width, int height) {
        renderSurface = surface;
        surfaceWidth = width;
        surfaceHeight = height;
    }

    protected void handleSurfaceDestroyed(Surface surface) {
        if (renderSurface == surface) {
            renderSurface = null;
        }
    }

    public void onVideoSizeChanged(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setRenderLastFrame(boolean renderLastFrame) {
        this.renderLastFrame = renderLastFrame;
    }

    public boolean isRenderLastFrame() {
        return renderLastFrame;
    }

    protected void scaleVideoLayout(float scale, int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        if (surfaceLayoutListener != null) {
            surfaceLayoutListener.invalidateSurfaceLayout(viewWidth, viewHeight, videoWidth, videoHeight);
        }
    }
}
