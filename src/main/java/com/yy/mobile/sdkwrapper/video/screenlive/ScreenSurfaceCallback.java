/*
 * Notified when the screen capture surface is created and when it is destroyed, with that surface.
 */
package com.yy.mobile.sdkwrapper.video.screenlive;

import android.view.Surface;

public interface ScreenSurfaceCallback {

    void onScreenSurfaceCreated(Surface surface);

    void onScreenSurfaceDestroyed(Surface surface);
}
