/*
 * Filter renderer contract as seen from this package, driven by FilterRenderDelegate with wrapped
 * textures and frame data.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import com.yy.mobile.sdkwrapper.elbedex.ElbeDexWrapper;

public interface FilterRenderer {
    void prepareInOpenGlThread(int videoId);
    void applyBuffer(GlTextureRef inputTextureRef, GlTextureRef outputTextureRef, int videoWidth, int videoHeight, ElbeDexWrapper.FrameData frameData, boolean mirror);
    void tearDown();
    int renderIndex();
    boolean needFace();
}
