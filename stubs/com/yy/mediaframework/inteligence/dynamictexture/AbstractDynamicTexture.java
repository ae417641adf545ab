// Stand-in for the video SDK's dynamic texture base. There is no GL renderer here: a texture is a
// numbered record of the bitmap and placement it was made with.
package com.yy.mediaframework.inteligence.dynamictexture;

import android.graphics.Bitmap;
import android.util.SparseArray;

public abstract class AbstractDynamicTexture {

    private final SparseArray<Bitmap> textures = new SparseArray<>();
    private int nextId = 1;

    public abstract void onDoFrame();

    public abstract int getDynamicTextureId();

    public abstract void onRelease();

    public int createTexture(Bitmap bitmap, int bufferWidth, int bufferHeight, int startX, int startY) {
        int id = nextId++;
        textures.put(id, bitmap);
        return id;
    }

    public int createTexture(Bitmap bitmap, int bufferWidth, int bufferHeight, float x, float y) {
        return createTexture(bitmap, bufferWidth, bufferHeight, (int) (x * bufferWidth), (int) (y * bufferHeight));
    }

    /**
     * The whole buffer width is visible.
     */
    public int getXVisibleoffset(int width, int height) {
        return 0;
    }

    public void deleteTexture(int textureId) {
        textures.remove(textureId);
    }
}
