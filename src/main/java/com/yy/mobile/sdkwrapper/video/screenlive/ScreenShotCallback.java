/*
 * Result callback for a screenshot request, receiving either the captured bitmap or the error.
 */
package com.yy.mobile.sdkwrapper.video.screenlive;

import android.graphics.Bitmap;

public interface ScreenShotCallback {
    void onScreenShotSuccess(Bitmap bitmap);
    void onScreenShotError(Throwable error);
}
