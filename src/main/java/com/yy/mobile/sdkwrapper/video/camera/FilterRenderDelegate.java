/*
 * Adapts a FilterRenderer to the library's IElbeDexRenderDelegate. Every callback is forwarded,
 * and textures and frame data are wrapped in this package's types on the way.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import com.elbedex.ElbeDex;
import com.yy.mediaframework.gpuimage.custom.IElbeDexRenderDelegate;
import com.yy.mediaframework.gpuimage.util.GLTexture;
import com.yy.mobile.sdkwrapper.elbedex.ElbeDexWrapper;

public class FilterRenderDelegate implements IElbeDexRenderDelegate {
    private final FilterRenderer renderer;

    public FilterRenderDelegate(FilterRenderer renderer){
        this.renderer=renderer;
    }
    /**
     * The library's prepareInOpenglThread is forwarded to the renderer's prepareInOpenGlThread
     * with the same camera id.
     */
    @Override
    public void prepareInOpenglThread(int cameraId) {
        renderer.prepareInOpenGlThread(cameraId);
    }

    @Override
    public void applyBuffer(GLTexture pTexture, GLTexture dstTexture, int videoWidth, int videoHeight, ElbeDex.OF_FrameData frameData, boolean needMirror) {
        // New texture wrappers are made on every call, and the frame data goes through
        // ElbeDexWrapper.fromOfFrameData.
        GlTextureRef pTextureRef=new GlTextureRef(pTexture);
        GlTextureRef dstTextureRef=new GlTextureRef(dstTexture);
        // needMirror and the video size are passed unchanged; only the textures and frame data are
        // converted.
        renderer.applyBuffer(pTextureRef,dstTextureRef,videoWidth,videoHeight, ElbeDexWrapper.fromOfFrameData(frameData),needMirror);
    }

    @Override
    public void tearDown() {
        renderer.tearDown();
    }

    @Override
    public int renderIndex() {
        return renderer.renderIndex();
    }

    @Override
    public boolean needFace() {
        return renderer.needFace();
    }
}
