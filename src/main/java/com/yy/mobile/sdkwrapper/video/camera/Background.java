/*
 * Wraps one library Background built from a bitmap, buffer size, offsets and an alignment.
 * Alignment values are translated from this class's Align enum to the library's. The wrapped
 * object is created once and then changed in place by update.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import android.graphics.Bitmap;

public class Background {

    /**
     * Final, so update changes the fields of this same library object instead of replacing it.
     */
    private final com.yy.mediaframework.background.Background background;

    public Background(Bitmap bitmap, int buffer_width, int buffer_height, int offsetX, int offsetY, Align align) {
        background=new com.yy.mediaframework.background.Background(bitmap,buffer_width,buffer_height,offsetX,offsetY,toLibraryAlign(align));
    }

    /**
     * Writes each value straight into the shared library object. Anything that already got it
     * through getBackground sees the new values without being handed a new object.
     */
    public void update(Bitmap bitmap, int buffer_width, int buffer_height, int offsetX, int offsetY, Align align) {
        background.bitmap = bitmap;
        background.align = toLibraryAlign(align);
        background.offsetX = offsetX;
        background.offsetY = offsetY;
        background.width = buffer_width;
        background.height = buffer_height;
    }

    /**
     * Protected, so only this package and subclasses can reach the library object.
     */
    protected com.yy.mediaframework.background.Background getBackground() {
        return background;
    }

    /**
     * Each of the five Align values maps to the library value of the same name. A null align
     * throws NullPointerException at the switch.
     */
    private com.yy.mediaframework.background.Background.Align toLibraryAlign(Align align) {
        com.yy.mediaframework.background.Background.Align libAlign;
        switch(align) {
            case LeftTop:
                libAlign = com.yy.mediaframework.background.Background.Align.LeftTop;
                break;
            case RightTop:
                libAlign = com.yy.mediaframework.background.Background.Align.RightTop;
                break;
            case LeftBottom:
                libAlign = com.yy.mediaframework.background.Background.Align.LeftBottom;
                break;
            case RightBottom:
                libAlign = com.yy.mediaframework.background.Background.Align.RightBottom;
                break;
            case FullScreen:
                libAlign = com.yy.mediaframework.background.Background.Align.FullScreen;
                break;
            // Unreachable for the five current values; it would send a future Align value to
            // LeftTop.
            default:
                libAlign = com.yy.mediaframework.background.Background.Align.LeftTop;
        }

        return libAlign;
    }

    public enum Align{
        LeftTop, RightTop, LeftBottom, RightBottom, FullScreen;
    }
}
