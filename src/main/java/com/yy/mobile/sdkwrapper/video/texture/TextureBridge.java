package com.yy.mobile.sdkwrapper.video.texture;

import android.graphics.Bitmap;

import com.yy.mediaframework.inteligence.dynamictexture.AbstractDynamicTexture;

/**
 * Base for texture sources. Subclasses supply the texture id and lifecycle, while bitmap upload,
 * offsets and deletion go to one private dynamic texture.
 */
public abstract class TextureBridge {
    private final AbstractDynamicTexture dynamicTexture;


    public TextureBridge() {
        // Only the texture helpers of the dynamic texture are used, its callbacks stay empty.
        dynamicTexture = new AbstractDynamicTexture() {
            @Override
            public void onDoFrame() {
            }

            @Override
            public int getDynamicTextureId() {
                // This inner texture always reports id 0; the bridge's own id comes from
                // getTextureId.
                return 0;
            }

            @Override
            public void onRelease() {

            }
        };
    }

    public abstract int getTextureId();

    public abstract void onTextureChanged(int width, int height, boolean hardEncodeSupport);

    /**
     * @param startX the left of buffer  which start to draw the bitmap
     * @param startY the top of buffer which start to draw the bitmap.
     */
    public int createTexture(Bitmap bitmap, int bufferWidth, int bufferHeight, int startX, int startY) {
        return dynamicTexture.createTexture(bitmap, bufferWidth, bufferHeight, startX, startY);
    }

    /**
     * @param x the left of buffer  which start to draw the bitmap, 表示的是bitmap 所在的位置百分比
     * @param y the top of buffer which start to draw the bitmap.表示的是bitmap 所在的位置百分比
     */
    public int createScaledTexture(Bitmap bitmap, int bufferWidth, int bufferHeight, float x, float y) {
        // Uses the float overload, so x and y are positions as percentages, not pixel offsets as
        // in createTexture.
        return dynamicTexture.createTexture(bitmap, bufferWidth, bufferHeight, x, y);
    }

    /**
     * Only the X offset is computed here; no Y offset is returned.
     */
    public int getVisibleOffset(int width, int height ) {
        return getVisibleXOffset(width, height);
    }
    public int getVisibleXOffset(int width, int height) {
        return dynamicTexture.getXVisibleoffset(width, height);
    }

    public void deleteTexture(int textureId) {
        dynamicTexture.deleteTexture(textureId);
    }

    public abstract void onStart();

    public abstract void onStop();
}
