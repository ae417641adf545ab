// Stand-in for the media SDK's video layout: a ViewGroup holding at most one YSpVideoView child,
// made on request.
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class YVideoViewLayout extends FrameLayout {

    public YVideoViewLayout(Context context) {
        super(context);
    }

    public YVideoViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YVideoViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Window surfaces can be made on every Android version the library runs on.
     */
    public static boolean isWindowSurfaceCreationSupport() {
        return true;
    }

    public YSpVideoView getExistingView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof YSpVideoView) {
                return (YSpVideoView) getChildAt(i);
            }
        }
        return null;
    }

    public void clearAndCreateNewView() {
        removeAllViews();
        addView(new YSpVideoView(getContext()));
    }

    /**
     * The index names the video the view is for; the stand-in holds one view either way.
     */
    public void clearAndCreateNewView(int idx) {
        clearAndCreateNewView();
    }
}
