/*
 * Builds a media-framework watermark from a bitmap, a placement rectangle and a corner alignment.
 * The package's own Align enum is converted to the framework's enum, so callers pass only the
 * wrapper's types.
 */
package com.yy.mobile.sdkwrapper.video.watermark;

import android.graphics.Bitmap;

import com.yy.mediaframework.watermark.WaterMark;

public class WaterMarkWrapper {

    private final WaterMark waterMark;

    public WaterMarkWrapper(Bitmap bitmap, int x, int y, int width, int height, Align align) {

        this.waterMark = new WaterMark(bitmap, x, y, width, height, convertAlign(align));
    }

    public WaterMark getWaterMark() {
        return waterMark;
    }

    public enum Align {
        LeftTop, RightTop, LeftBottom, RightBottom
    }

    /**
     * Maps each constant to the framework constant of the same name. The trailing return is needed
     * only because the switch has no default branch, and a null align throws NullPointerException
     * at the switch.
     */
    static WaterMark.Align convertAlign(Align align) {

        switch (align) {
            case LeftTop:
                return WaterMark.Align.LeftTop;
            case RightTop:
                return WaterMark.Align.RightTop;
            case LeftBottom:
                return WaterMark.Align.LeftBottom;
            case RightBottom:
                return WaterMark.Align.RightBottom;
        }
        return WaterMark.Align.LeftTop;
    }
}
