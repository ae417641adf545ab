/*
 * Layout that exposes the SDK video view through VideoViewApi. Nearly every method first looks up
 * the current child with getExistingView() and forwards to it, converting wrapper enums with
 * ConstantsWrapper. When there is no child, the call does nothing or returns a default (null,
 * false). A child has to be made first with createView or createViewAt before the forwarding
 * methods have any effect.
 */
package com.yy.mobile.sdkwrapper.yylive.media.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.duowan.mobile.mediaproxy.YVideoViewLayout;
import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;

public class YVideoViewLayoutWrapper extends YVideoViewLayout implements VideoViewApi {

    public YVideoViewLayoutWrapper(Context context) {
        super(context);
    }

    public YVideoViewLayoutWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YVideoViewLayoutWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static boolean isWindowSurfaceCreationSupported() {
        return YVideoViewLayout.isWindowSurfaceCreationSupport();
    }

    @Override
    public ConstantsWrapper.ViewTypeWrapper getViewTypeWrapper() {
        // Null when there is no view.
        YSpVideoView view = getExistingView();
        // The SDK view type is converted to its wrapper constant.
        return view != null ? ConstantsWrapper.toViewTypeWrapper(view.getViewType()) : null;
    }

    @Override
    public boolean setScaleMode(ConstantsWrapper.ScaleMode scaleMode) {
        YSpVideoView view = getExistingView();
        if(view != null) {
            return view.setScaleMode(ConstantsWrapper.toSdkScaleMode(scaleMode));
        }
        // False both when there is no view and when the view rejects the mode.
        return false;
    }

    @Override
    public Bitmap getVideoScreenshot() {
        YSpVideoView view = getExistingView();
        if(view != null) {
            return view.getVideoScreenshot();
        }

        return null;
    }

    /**
     * Created lazily and reused, so the SDK view always gets the same notifier instance and only
     * its target listener changes.
     */
    private PlayStateNotifier playListener;
    @Override
    public void setPlayListner(PlayStateListener listener) {
        // With no view, the listener is not stored anywhere and is lost, so this must be called
        // again after a view is created.
        YSpVideoView view = getExistingView();
        if(view != null) {
            if(playListener == null) {
                playListener = new PlayStateNotifier();
            }
            playListener.setListener(listener);
            view.setPlayListner(playListener);
        }
    }

    @Override
    public void linkToStream(long videoStreamId, long surfaceId) {
        YSpVideoView view = getExistingView();
        if(view != null) {
            view.linkToStream(videoStreamId, surfaceId);
        }
    }

    @Override
    public void unlinkFromStream(long videoStreamId, long surfaceId) {
        YSpVideoView view = getExistingView();
        if(view != null) {
            // Forwards to the SDK method spelled unLinkFromStream.
            view.unLinkFromStream(videoStreamId, surfaceId);
        }
    }

    @Override
    public void init() {
        YSpVideoView view = getExistingView();
        if(view != null) {
            view.init();
        }
    }

    @Override
    public void release() {
        YSpVideoView view = getExistingView();
        if(view != null) {
            view.release();
        }
    }

    @Override
    public void pause() {
        YSpVideoView view = getExistingView();
        if(view != null) {
            // The SDK view's onPause/onResume lifecycle hooks carry pause and resume.
            view.onPause();
        }
    }

    @Override
    public void resume() {
        YSpVideoView view = getExistingView();
        if(view != null) {
            view.onResume();
        }
    }

    @Override
    public void setOrientation(ConstantsWrapper.OrientationTypeWrapper orientation, int frontCameraId, boolean needAni) {
        YSpVideoView view = getExistingView();
        if(view != null) {
            view.setOrientation(ConstantsWrapper.toSdkOrientationType(orientation), frontCameraId, needAni);
        }
    }

    @Override
    public void onParentSizeChanged(int parentWidth, int parentHeight) {
        YSpVideoView view = getExistingView();
        if(view != null) {
            view.onParentSizeChanged(parentWidth, parentHeight);
        }
    }

    @Override
    public boolean isReleased() {
        YSpVideoView view = getExistingView();
        if(view != null) {
            return view.isReleased();
        }
        // With no view this reports false, meaning "not released", not "released".
        return false;
    }

    @Override
    public void setVrStream(boolean isVrPlaying) {
        YSpVideoView view = getExistingView();
        if(view != null) {
            view.setVrStream(isVrPlaying);
        }
    }

    /**
     * Lets the layout replace its child with a new view at the given index and returns itself, so
     * the forwarding methods can be chained.
     */
    public VideoViewApi createViewAt(int idx) {
        clearAndCreateNewView(idx);
        return this;
    }

    public VideoViewApi createView() {
        clearAndCreateNewView();
        return this;
    }

    public SurfaceView getContainView() {
        YSpVideoView view = getExistingView();
        // The cast throws ClassCastException if the SDK view is not a SurfaceView.
        return view != null ? (SurfaceView) view : null;
    }

    @Override
    public YSpVideoView getYspVideoView() {
        YSpVideoView view = getExistingView();
        return view != null ? view : null;
    }
}
