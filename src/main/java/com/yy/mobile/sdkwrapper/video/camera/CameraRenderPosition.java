/*
 * Wraps one media-framework render-position object that is created once in the constructor and
 * then changed in place. The update methods overwrite its channel id, position and fill mode, and
 * updatePositionWithSize also sets a target size. Every buffer method delegates to that same
 * object, so the most recent update shapes the buffers it produces. MODE_FILL and MODE_FIT are the
 * fill-mode values offered to callers.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import com.yy.mediaframework.VideoRenderPosition;

import java.nio.FloatBuffer;

public class CameraRenderPosition {

    /**
     * Final, so updates change this object's fields instead of replacing it, and callers of
     * getRenderPosition keep seeing later changes.
     */
    private final VideoRenderPosition renderPosition;

    public static final int MODE_FILL = 1;

    public static final int MODE_FIT = 2;

    public CameraRenderPosition(int channalId, VideoPosition position, int fillMode) {

        this.renderPosition = new VideoRenderPosition(channalId, position.getPosition(), fillMode);
    }

    /**
     * Leaves dstWidth and dstHeight at whatever they were last set to; only updatePositionWithSize
     * changes them.
     */
    public void updatePosition(int channalId, VideoPosition position, int fillMode) {

        renderPosition.channalId = channalId;
        renderPosition.position = position.getPosition();
        renderPosition.fillMode = fillMode;
    }

    public void updatePositionWithSize(int channalId, VideoPosition position, int fillMode, int dstWidth, int dstHeight) {

        renderPosition.channalId = channalId;
        renderPosition.position = position.getPosition();
        renderPosition.fillMode = fillMode;
        renderPosition.dstWidth = dstWidth;
        renderPosition.dstHeight = dstHeight;
    }

    /**
     * Returns the live wrapped instance, the same one the update methods change, not a snapshot.
     */
    protected VideoRenderPosition getRenderPosition() {
        return renderPosition;
    }

    public FloatBuffer getPositionBuffer(boolean flipY) {
        return renderPosition.getPositionBuffer(flipY);
    }

    /**
     * Returns nothing, so any result of the conversion is kept by the wrapped object rather than
     * handed back here.
     */
    public void convertPositionBuffer(int width, int height, final int screenWidth, final int screenHeight) {

        renderPosition.convertPositionBuffer(width, height, screenWidth, screenHeight);
    }

    public FloatBuffer convertTextureBuffer(int textureWidth, int textureHeight, int width, int height) {

        return renderPosition.convertTextureBuffer(textureWidth, textureHeight, width, height);
    }

    public FloatBuffer getDefaultTextureBuffer() {

        return renderPosition.getDefaultTextureBuffer();
    }

    public FloatBuffer getDefaultVertexBuffer() {

        return renderPosition.getDefaultVertexBuffer();
    }

}
