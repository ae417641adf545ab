/*
 * Runs a named GPU image filter over one RGBA frame held in a direct byte buffer, in place. The
 * constructor creates the native context. init builds an input surface around a new SurfaceTexture
 * and makes it current, then creates the filter, one offscreen framebuffer, an upload texture and
 * the buffer. filter_frame uploads the buffer, draws it through the filter into the framebuffer,
 * and reads the result back into the same buffer. uninit frees these objects. filter_frame only
 * logs and returns unless init has run and uninit has not run since.
 */
package com.zalsaza.gpufilter;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import com.zalsaza.gpuimage.GpuImageFilter;
import com.zalsaza.mediarecord.InputSurface;
import com.zalsaza.utils.OpenGlUtils;

import java.nio.ByteBuffer;

public class LibGpuFilter{
    private static final String TAG = "LibGpuFilter";
    private InputSurface mInputSurface;
    private FilterTools mFilterTools = null;
    private SurfaceTexture mSurfaceTexture;
    private GpuImageFilter mFFmpegFilter;
    private int mWidth = 0;
    private int mHeight = 0;
    private ByteBuffer m_outBuffer = null;

    private long mGpuInstance = 0;
    /**
     * Only index 0 of the framebuffer arrays is ever used.
     */
    private final int FRAMEBUFFER_NUM = 1;
    private int[] mFrameBuffer = null;
    private int[] mFrameBufferTexture = null;
    private int mTexture = -1;
    private int mSurfaceTextureId = -1;
    private boolean mIsInit = false;
    public LibGpuFilter() {
        gpufilterctx();
    }

    protected native void gpufilterctx();
    protected native void gpufilterrelease();

    /**
     * Runs when the class is loaded, before the constructor's native call; a missing library
     * throws UnsatisfiedLinkError at that point.
     */
    static
    {
        System.loadLibrary("audioengine");
        System.loadLibrary("yuv");
        System.loadLibrary("ffmpeg-neon");
        System.loadLibrary("ycmedia");
    }

    public int init(String filtername, int width, int height)
    {
        // Width is rounded up to a multiple of 16, e.g. 1080 gives (67+1)*16 = 1088, while 1920
        // stays 1920; height is left as given.
        mWidth = (width%16)==0?width:(width/16+1)*16;
        mHeight = height;
        OpenGlUtils.checkGlError("init begin");
        Log.e(TAG,"init begin filtername=" + filtername + "width=" + mWidth + "height=" + mHeight);

        int textures[] = new int[1];
        GLES20.glGenTextures(1, textures,0);
        mSurfaceTextureId = textures[0];
        mSurfaceTexture = new SurfaceTexture(textures[0]);
        Surface surface = new Surface(mSurfaceTexture);
        mInputSurface = new InputSurface(surface);
        // Binds the surface's GL context to this thread, so the GL calls below and in filter_frame
        // and uninit must run on this thread.
        mInputSurface.makeCurrent();
        mFilterTools = new FilterTools();
        mFFmpegFilter = mFilterTools.getFilter(filtername);
        mFFmpegFilter.setOutputSize(mWidth, mHeight);

        mFrameBuffer = new int[FRAMEBUFFER_NUM];
        mFrameBufferTexture = new int[FRAMEBUFFER_NUM];
        OpenGlUtils.createFrameBuffer(mWidth, mHeight, mFrameBuffer, mFrameBufferTexture, FRAMEBUFFER_NUM);
        mTexture = OpenGlUtils.createNoSizeTexture();
        // Four bytes per pixel at the padded size, e.g. 1088*1920*4 = 8355840 bytes.
        m_outBuffer = ByteBuffer.allocateDirect(mWidth * mHeight * 4);

        mIsInit = true;
        OpenGlUtils.checkGlError("init end");
        Log.e(TAG,"init end");
        return 1;
    }

    public void uninit()
    {
        Log.e(TAG,"uninit begin");
        // The filter is destroyed before its target framebuffers; each resource is nulled or set
        // to -1, so a repeated uninit skips what is already freed.
        if (mFFmpegFilter != null) {
            mFFmpegFilter.destroy();
            mFFmpegFilter = null;
        }
        destroyFramebuffers();
        if (mTexture != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTexture}, 0);
            mTexture = -1;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
            GLES20.glDeleteTextures(1, new int[]{mSurfaceTextureId}, 0);
        }

        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }

        m_outBuffer = null;
        mIsInit = false;
        Log.e(TAG,"uninit end");
    }

    public void filter_frame(int texture_id, int status)
    {
        if (!mIsInit) {
            Log.e(TAG,"not init");
            return;
        }

        OpenGlUtils.checkGlError("filter_frame begin");

        // Uploads whatever the buffer holds now as the filter's input texture.
        OpenGlUtils.updataTexture(m_outBuffer, mWidth, mHeight, mTexture);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(0, 0, mWidth, mHeight);

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        mFFmpegFilter.onDraw(mTexture, OpenGlUtils.VERTEXCOORD_BUFFER_UPDOWN, OpenGlUtils.TEXTURECOORD_BUFFER, GLES20.GL_TEXTURE_2D, OpenGlUtils.IDENTITY_MATRIX);
        // Restores the default framebuffer; saveFrameBuffer is given the offscreen framebuffer id
        // explicitly.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Overwrites the input pixels with the filtered result, so a second call without new data
        // filters this output again.
        OpenGlUtils.saveFrameBuffer(mFrameBuffer[0], m_outBuffer, mWidth, mHeight);

        OpenGlUtils.checkGlError("filter_frame end");
    }


    /**
     * The null checks let this run safely when init never ran or cleanup already happened.
     */
    private void destroyFramebuffers() {
        if (mFrameBufferTexture != null) {
            GLES20.glDeleteTextures(mFrameBufferTexture.length, mFrameBufferTexture, 0);
            mFrameBufferTexture = null;
        }

        if (mFrameBuffer != null) {
            GLES20.glDeleteFramebuffers(mFrameBuffer.length, mFrameBuffer, 0);
            mFrameBuffer = null;
        }
    }
}
