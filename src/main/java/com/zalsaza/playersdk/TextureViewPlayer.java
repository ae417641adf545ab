/*
 * Connects a TextureView to BasePlayer. The SurfaceTexture listener wraps the texture in a Surface
 * and passes it to the base class's create, change and destroy handlers, and the player acts as
 * its own SurfaceLayoutListener. Video size changes reach the base class first. They then either
 * resize the view's layout params or, when last-frame rendering is on, go to scaleVideoLayout. The
 * Surface field links the available, size-changed and destroyed callbacks, which depend on
 * arriving in that order.
 */
package com.zalsaza.playersdk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zalsaza.playersdk.log.Logger2;

public class TextureViewPlayer extends BasePlayer implements TextureView.SurfaceTextureListener, BasePlayer.SurfaceLayoutListener {

    public static final String TEXTURE_PLAYER_NAME = "YYTexTurePlayer";

    private TextureView textureView = null;
    /**
     * Created in onSurfaceTextureAvailable and reused by the later callbacks; it is null until a
     * texture becomes available.
     */
    private Surface surface = null;

    public TextureViewPlayer(Context context, Bundle config) {
        super(context, config);
        setSurfaceLayoutListener(this);
        textureView = new TextureView(context);
        textureView.setSurfaceTextureListener(this);
    }

    /**
     * With a null view no listener is registered, so the surface handlers are never called.
     */
    public TextureViewPlayer(Context context, Bundle config, TextureView textureView) {
        super(context, config);
        setSurfaceLayoutListener(this);
        this.textureView = textureView;
        if(this.textureView != null)
            textureView.setSurfaceTextureListener(this);
    }

    /**
     * Behaves like the two-argument constructor and then sets the base class's last-frame flag,
     * which changes how onVideoSizeChanged lays out the view.
     */
    public TextureViewPlayer(Context context, Bundle config, boolean canRenderLast) {
        this(context, config);
        setRenderLastFrame(canRenderLast);
    }

    public TextureViewPlayer(Context context, Bundle config, TextureView textureView, boolean canRenderLast) {
        this(context, config, textureView);
        setRenderLastFrame( canRenderLast);
    }

    @Override
    public View getPlayerView() {
        return textureView;
    }

    @Override
    public void invalidateSurfaceLayout(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        Logger2.log(this, "invalidateSurfaceLayout:width=" + viewWidth + ",height=" + viewHeight
                + ",videoWidth=" + videoWidth + ",videoHeight=" + videoHeight);
        if (textureView != null) {
            ViewGroup.LayoutParams lp = textureView.getLayoutParams();
            lp.width = viewWidth;
            lp.height = viewHeight;

            if (lp instanceof FrameLayout.LayoutParams) {
                if (videoRotation != 0) {
                    if (alignTopStart) {
                        ((FrameLayout.LayoutParams) lp).gravity = Gravity.TOP | Gravity.START;
                    } else {
                        ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
                    }
                }
            }
            textureView.setLayoutParams(lp);
            textureView.invalidate();
        }
    }

    @Override
    public void onVideoSizeChanged(int viewWidth, int viewHeight, int videoWidth, int videoHeight) {
        super.onVideoSizeChanged(viewWidth, viewHeight, videoWidth, videoHeight);

        // With last-frame rendering on, the base class's scaleVideoLayout is used instead of
        // setting layout params directly, with 0.0f as its first argument.
        if (isRenderLastFrame()) {
            scaleVideoLayout(0.0f, viewWidth, viewHeight, videoWidth, videoHeight);
        } else {
            invalidateSurfaceLayout(viewWidth, viewHeight, videoWidth, videoHeight);
        }
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface wraps each texture the view provides. The base class then gets a create,
        // followed at once by a change with the initial size, because the size-changed callback
        // fires only on later resizes.
        surface = new Surface(surfaceTexture);
        handleSurfaceCreated(surface);
        handleSurfaceChanged(surface, 0, width, height);
    }


    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Reuses the Surface made in onSurfaceTextureAvailable, because the SurfaceTexture stays
        // the same object until it is destroyed.
        handleSurfaceChanged(surface, 0, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        handleSurfaceDestroyed(surface);
        // The wrapper is released only after the base class has been told; returning true lets the
        // TextureView release the SurfaceTexture itself.
        surface.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }
}
