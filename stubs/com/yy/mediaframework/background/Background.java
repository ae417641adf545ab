// Stand-in for the video SDK's background picture settings.
package com.yy.mediaframework.background;

import android.graphics.Bitmap;

public class Background {

    public enum Align {
        LeftTop, RightTop, LeftBottom, RightBottom, FullScreen
    }

    public Bitmap bitmap;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public Align align;

    public Background(Bitmap bitmap, int width, int height, int offsetX, int offsetY, Align align) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.align = align;
    }
}
