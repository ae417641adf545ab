// Stand-in for the video SDK's watermark: what it was made with.
package com.yy.mediaframework.watermark;

import android.graphics.Bitmap;

public class WaterMark {

    public enum Align {
        LeftTop, RightTop, LeftBottom, RightBottom
    }

    public final Bitmap bitmap;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final Align align;

    public WaterMark(Bitmap bitmap, int x, int y, int width, int height, Align align) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.align = align;
    }
}
