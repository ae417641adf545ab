// Stand-in for the video SDK's effect render delegate: what its GL thread calls for each frame.
package com.yy.mediaframework.gpuimage.custom;

import com.elbedex.ElbeDex;
import com.yy.mediaframework.gpuimage.util.GLTexture;

public interface IElbeDexRenderDelegate {
    void prepareInOpenglThread(int cameraId);

    void applyBuffer(GLTexture pTexture, GLTexture dstTexture, int videoWidth, int videoHeight, ElbeDex.OF_FrameData frameData, boolean needMirror);

    void tearDown();

    int renderIndex();

    boolean needFace();
}
