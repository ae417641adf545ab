/*
 * Wraps a ZoomGestureDetector built from the given Context and forwards each method straight to
 * it. The only adaptation is the listener: zoom values are passed on to the caller's
 * ValueListener.
 */
package com.yy.mobile.sdkwrapper.yylive.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.yy.plugin.ZoomGestureDetector;

public class GestureController {

    public interface ValueListener {
        void onValueChanged(float value);
    }

    private final ZoomGestureDetector engine;

    public static GestureController create(Context context) {
        return new GestureController(context);
    }

    GestureController(Context context) {
        engine = new ZoomGestureDetector(context);
    }

    public void start() {
        engine.start();
    }

    public void stop() {
        engine.stop();
    }

    /**
     * Each call installs a new adapter on the detector. A null listener is accepted, and zoom
     * values are then dropped.
     */
    public void setValueListener(final ValueListener listener) {
        engine.setOnZoomListener(new ZoomGestureDetector.OnZoomListener() {
            @Override
            public void onZoom(float value) {
                if (listener != null) {
                    listener.onValueChanged(value);
                }
            }
        });
    }

    public void onTouchEvent(MotionEvent event) {
        engine.onTouchEvent(event);
    }

    public boolean isEnabled() {
        return engine.isEnabled();
    }

    public void setZoom(float zoom) {
        engine.setZoom(zoom);
    }

    public void resetZoom() {
        engine.resetZoom();
    }

    public boolean hasZoomed() {
        return engine.hasZoomed();
    }
}
