/*
 * Connects a SurfaceView to BasePlayer. SurfaceHolder lifecycle callbacks go to the base class's
 * handleSurfaceCreated, handleSurfaceChanged and handleSurfaceDestroyed, and the player registers
 * itself as its own SurfaceLayoutListener, so layout requests resize this view. When the video
 * size changes, the base class is told first. Then the view's layout params are updated, and so is
 * the holder's fixed buffer size unless the surface size comes from the layout.
 */
package com.zalsaza.playersdk;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalsaza.playersdk.log.Logger2;

public class SurfaceViewPlayer extends BasePlayer implements SurfaceHolder.Callback, BasePlayer.SurfaceLayoutListener {

    public static final String PLAYER_NAME = "YYPlayer";
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;

    public SurfaceViewPlayer(Context context, Bundle config) {
        super(context, config);
        setSurfaceLayoutListener(this);
        surfaceView = new SurfaceView(context);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Takes a view supplied by the caller; with null, no holder callback is registered and
     * getPlayerView returns null, so no surface events arrive.
     */
    public SurfaceViewPlayer(Context context, Bundle config, SurfaceView surfaceView) {
        super(context, config);
        setSurfaceLayoutListener(this);
        this.surfaceView = surfaceView;
        if (this.surfaceView != null) {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void refreshView() {
        super.refreshView();
        // Skipped when the surface size follows the layout, the same condition that guards
        // setFixedSize in invalidateSurfaceLayout.
        if (!isSurfaceSizeFromLayout() && surfaceView != null) {
            // Hide and show the view again to refresh its surface
            surfaceView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getPlayerView() {
        return surfaceView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Keeps the screen awake while the surface exists; surfaceDestroyed turns this off again.
        holder.setKeepScreenOn(true);
        handleSurfaceCreated(holder.getSurface());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The pixel format is not forwarded, and 0 is passed as the second argument to the base
        // handler.
        handleSurfaceChanged(holder.getSurface(), 0, width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        holder.setKeepScreenOn(false);
        handleSurfaceDestroyed(holder.getSurface());
    }

    @Override
    public void invalidateSurfaceLayout(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {

        Logger2.log(this,"invalidateSurfaceLayout:width="+viewWidth+",height="+viewHeight
            +",videoWidth="+videoWidth+",videoHeight="+videoHeight);
        if (surfaceView != null) {
            if (!isSurfaceSizeFromLayout()) {
                // Sizes the buffer to the video in pixels, for example 1280x720, while the view is
                // laid out at viewWidth by viewHeight, so the buffer is scaled into the view.
                surfaceHolder.setFixedSize(videoWidth,videoHeight);
            }
            // The existing params object is changed and set again, so its other fields, such as
            // margins, are kept.
            ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
            lp.width = viewWidth;
            lp.height = viewHeight;
            if (lp instanceof FrameLayout.LayoutParams) {
                // Gravity changes only for rotated video inside a FrameLayout; in every other case
                // the current gravity stays.
                if (videoRotation != 0) {
                    if (alignTopStart) {
                        ((FrameLayout.LayoutParams) lp).gravity = Gravity.TOP | Gravity.START;
                    } else {
                        ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
                    }
                }
            }

            surfaceView.setLayoutParams(lp);
            surfaceView.invalidate();
        }
    }

    @Override
    public void onVideoSizeChanged(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        super.onVideoSizeChanged(viewWidth, viewHeight, videoWidth, videoHeight);
        invalidateSurfaceLayout(viewWidth, viewHeight, videoWidth, videoHeight);
    }

}
