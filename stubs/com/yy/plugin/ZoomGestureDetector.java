// Stand-in for the device zoom gesture detector: it keeps the zoom factor and, while started,
// reports each change to its listener. A two-finger pinch scales the zoom by the change in the
// distance between the fingers.
package com.yy.plugin;

import android.content.Context;
import android.view.MotionEvent;

public class ZoomGestureDetector {

    public interface OnZoomListener {
        void onZoom(float value);
    }

    private OnZoomListener listener;
    private boolean enabled;
    private float zoom = 1f;
    private float lastSpan;

    public ZoomGestureDetector(Context context) {
    }

    public void start() {
        enabled = true;
    }

    public void stop() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setOnZoomListener(OnZoomListener listener) {
        this.listener = listener;
    }

    public void setZoom(float value) {
        if (!enabled || value == zoom) {
            return;
        }
        zoom = value;
        if (listener != null) {
            listener.onZoom(value);
        }
    }

    public void resetZoom() {
        setZoom(1f);
    }

    public boolean hasZoomed() {
        return zoom != 1f;
    }

    public void onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            lastSpan = 0;
            return;
        }
        float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        if (lastSpan > 0 && span > 0) {
            setZoom(zoom * span / lastSpan);
        }
        lastSpan = span;
    }
}
