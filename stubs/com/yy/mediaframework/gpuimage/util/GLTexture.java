// Stand-in for the video SDK's GL texture handle: the texture id and size it was made with.
package com.yy.mediaframework.gpuimage.util;

public class GLTexture {
    private final int textureId;
    private final int width;
    private final int height;

    public GLTexture(int textureId, int width, int height) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
    }

    public int getTextureId() {
        return textureId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
