package com.yy.mobile.sdkwrapper.video.camera;

import com.yy.mediaframework.gpuimage.util.GLTexture;

/**
 * The library's own handle on one of the video SDK's GL textures.
 */
public class GlTextureRef {
    private final GLTexture texture;

    public GlTextureRef(GLTexture texture) {
        this.texture = texture;
    }

    public int getTextureId() {
        return texture.getTextureId();
    }

    public int getWidth() {
        return texture.getWidth();
    }

    public int getHeight() {
        return texture.getHeight();
    }
}
