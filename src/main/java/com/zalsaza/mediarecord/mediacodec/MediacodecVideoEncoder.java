/*
 * Encodes GL-rendered frames to H.264 through a MediaCodec input surface, and feeds the samples to
 * a QueuedMuxer as the VIDEO track. init builds the format, choosing a profile and level from the
 * codec's capabilities, then configures the codec and creates the surface. start launches a
 * background task that drains output until end of stream, then stops the muxer's video track and
 * opens a latch. On the rendering thread, recordVideo lazily wraps the surface, draws the texture
 * with a filter and swaps with a timestamp measured from start. stopVideoRecord signals end of
 * input, and release waits on the latch before stopping the codec.
 */
package com.zalsaza.mediarecord.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.zalsaza.api.common.SampleType;
import com.zalsaza.gpuimage.GpuImageFilter;
import com.zalsaza.mediacodec.buffer.CodecBufferArray;
import com.zalsaza.mediarecord.InputSurface;
import com.zalsaza.mediarecord.RecordConfig;
import com.zalsaza.utils.ExecutorUtils;
import com.zalsaza.utils.OpenGlUtils;
import com.zalsaza.utils.YYLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MediacodecVideoEncoder {
    private static String TAG = MediacodecVideoEncoder.class.getSimpleName();

    private MediaCodec mEncoder;
    CodecBufferArray mEncoderBuffers;
    /**
     * Set by the drain task when the end-of-stream buffer comes out; this ends the task's loop.
     */
    private boolean mIsEncoderEOS = false;
    private boolean mIsEncoderStarted;
    // input surface
    private Surface mSurface;
    /**
     * Created lazily on the rendering thread and released in release(); every access is made under
     * this object's lock.
     */
    private InputSurface mInputSurfaceWrapper;
    /**
     * Stays true after the first wrap, so once release clears the wrapper it is not recreated and
     * makeCurrent returns false.
     */
    private boolean mIsInputSurfaceInitinaled = false;
    private MediaFormat mOutputFormat;
    private MediaFormat mActualOutputFormat;

    private QueuedMuxer mMuxer;
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    /**
     * Holds System.nanoTime() from start(), so the timestamps swapBuffers derives from it are
     * nanoseconds since start.
     */
    private long mRecordStartTimeUs = 0;
    private boolean mRecordFilterInit = false;
    /**
     * The filter's GL setup needs a current context, so it is initialised on the first recorded
     * frame.
     */
    private GpuImageFilter mRecordFilter = new GpuImageFilter();
    private RecordConfig mRecordConfig;
    /**
     * Opened by the drain task as it exits; release waits on it.
     */
    private final CountDownLatch mDrainFinished = new CountDownLatch(1);

    public MediacodecVideoEncoder(RecordConfig recordConfig, QueuedMuxer muxer) {
        mMuxer = muxer;
        mRecordConfig = recordConfig;
    }

    public void init() {
        try {
            mEncoder = MediaCodec.createEncoderByType("video/avc");
        } catch (IOException e) {
            // Only the message is kept in the unchecked exception.
            throw new RuntimeException(e.getMessage());
        }

        mOutputFormat = MediaFormat.createVideoFormat("video/avc", mRecordConfig.getVideoWidth(), mRecordConfig.getVideoHeight());
        // Surface color format, because input comes from createInputSurface rather than byte
        // buffers.
        mOutputFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        mOutputFormat.setInteger(MediaFormat.KEY_BIT_RATE, mRecordConfig.getBitRate());
        mOutputFormat.setFloat(MediaFormat.KEY_FRAME_RATE, mRecordConfig.getFrameRate());
        if (android.os.Build.VERSION.SDK_INT < 23) {
            // Below API 23 the key-frame interval is whole seconds from integer division. A GOP of
            // 30 at 15 fps gives 2, while 20 at 30 fps gives 0; a frame rate of 0 throws
            // ArithmeticException.
            int iframe_interval = mRecordConfig.getVideoGopSize() / mRecordConfig.getFrameRate();
            mOutputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframe_interval);
        } else {
            mOutputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        }
        mOutputFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ);
        // These are the profile and level pairs the chosen encoder reports for the mime type.
        MediaCodecInfo.CodecProfileLevel[] profileLevels = mEncoder.getCodecInfo().getCapabilitiesForType(mOutputFormat.getString(MediaFormat.KEY_MIME)).profileLevels;
        // pick the highest supported profile up to High 4:4:4 and its highest level
        int maxProfile = 0;
        int level = 0;
        // Profiles above High 4:4:4 are skipped. A higher profile replaces the pick along with its
        // level, while the same profile only raises the level. Example: Baseline at 3.1 plus High
        // at 4.1 and 5.1 ends as High with 5.1.
        for (MediaCodecInfo.CodecProfileLevel profileLevel : profileLevels) {
            if (profileLevel.profile <= MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444) {
                if (maxProfile < profileLevel.profile) {
                    maxProfile = profileLevel.profile;
                    level = profileLevel.level;
                } else if (maxProfile == profileLevel.profile) {
                    if (level < profileLevel.level) {
                        maxProfile = profileLevel.profile;
                        level = profileLevel.level;
                    }
                }
            }
        }
        // With no usable entry, the profile and level are left to the codec.
        if (maxProfile > 0) {
            // The level is capped at 4.2, so the example's 5.1 becomes 4.2.
            if (level > MediaCodecInfo.CodecProfileLevel.AVCLevel42) {
                level = MediaCodecInfo.CodecProfileLevel.AVCLevel42;
            }
            // KEY_PROFILE is set only on API 21 and later; the level is set whenever a profile was
            // found.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mOutputFormat.setInteger(MediaFormat.KEY_PROFILE, maxProfile);
            }
            mOutputFormat.setInteger(MediaFormat.KEY_LEVEL, level);
        }

        YYLog.e(TAG, "MediaCodec format:" + mOutputFormat.toString());
        mEncoder.configure(mOutputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The surface is created after configure and before start, as MediaCodec requires.
        mSurface = mEncoder.createInputSurface();
    }

    public void start() {
        mIsEncoderStarted = true;
        mRecordStartTimeUs = System.nanoTime();
        mEncoder.start();
        // The buffer arrays are wrapped after start; output lookups go through them.
        mEncoderBuffers = new CodecBufferArray(mEncoder);
        ExecutorUtils.getBackgroundExecutor(TAG).execute(new Runnable() {
            @Override
            public void run() {
                // The inner loop drains while results are nonzero, and the outer loop polls again
                // with zero timeout. So this task keeps spinning until the end-of-stream signal
                // from stopVideoRecord comes out of the codec.
                while (!mIsEncoderEOS) {
                    while (drainEncoder() != 0) ;
                }
                if (mIsEncoderEOS) {
                    // The video track is stopped only after end of stream, and the latch opens
                    // only after that.
                    mMuxer.stop(SampleType.VIDEO);
                }
                mDrainFinished.countDown();
            }
        });
    }

    /**
     * Returns 0 when nothing is ready or end of stream was already reached; 1 after a buffer-set
     * change, a format change or an SPS/PPS buffer; and 2 after a written sample or the
     * end-of-stream buffer.
     */
    public int drainEncoder() {
        int result = 0;
        if (mIsEncoderEOS)
            return result;

        int index = mEncoder.dequeueOutputBuffer(mBufferInfo, 0);
        switch (index) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:

                break;

            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                // Later indexes refer to the new buffers, so the array is rebuilt.
                mEncoderBuffers = new CodecBufferArray(mEncoder);
                result = 1;
                break;

            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                if (mActualOutputFormat != null) {
                    throw new RuntimeException("Video output format changed twice.");
                }
                mActualOutputFormat = mEncoder.getOutputFormat();
                if (mActualOutputFormat == null) {
                    throw new RuntimeException("Could not determine actual output format.");
                }

                // The muxer receives the format once; a second change throws instead.
                mMuxer.setOutputFormat(SampleType.VIDEO, mActualOutputFormat);
                result = 1;
                break;

            default:
                // Every data buffer needs the format first, since the muxer track is set up from
                // it.
                if (mActualOutputFormat == null) {
                    throw new RuntimeException("Could not determine actual output format.");
                }

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    mIsEncoderEOS = true;
                    // The data is zeroed, so the end-of-stream buffer is released without anything
                    // being written.
                    mBufferInfo.set(0, 0, 0, mBufferInfo.flags);
                    mEncoder.releaseOutputBuffer(index, false);
                    result = 2;
                } else if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // SPS or PPS, which should be passed by MediaFormat.
                    mEncoder.releaseOutputBuffer(index, false);
                    result = 1;
                } else {
                    ByteBuffer encodedData = mEncoderBuffers.getOutputBuffer(index);
                    // The sample is written with the codec's timestamp unchanged.
                    mMuxer.writeSampleData(SampleType.VIDEO, encodedData, mBufferInfo);
                    mEncoder.releaseOutputBuffer(index, false);
                    result = 2;
                }
                break;

        }
        return result;
    }

    public void release() {
        if (mEncoder != null) {
            if (mIsEncoderStarted) {
                // The drain thread uses the encoder and muxer until end of stream, which
                // stopVideoRecord asks for. As in the recorder's worker stop, 5000 ms at most.
                try {
                    mDrainFinished.await(5000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the codec is still stopped afterwards.
                    Thread.currentThread().interrupt();
                }
                mEncoder.stop();
                mIsEncoderStarted = false;
            }
            mEncoder.release();
            mEncoder = null;
        }

        mMuxer = null;
        mEncoderBuffers = null;
        // Taken under the lock so the rendering thread does not use the wrapper while it is being
        // released.
        synchronized (this) {
            if (mInputSurfaceWrapper != null) {
                mInputSurfaceWrapper.release();
                mInputSurfaceWrapper = null;
            }
        }
    }

    public MediaFormat getDeterminedFormat() {
        return mActualOutputFormat;
    }

    public void stopVideoRecord() {
        ExecutorUtils.getBackgroundExecutor(TAG).execute(new Runnable() {
            @Override
            public void run() {
                // Queued on the background executor so the caller does not block.
                mEncoder.signalEndOfInputStream();
            }
        });
    }

    public void recordVideo(int textureId, FloatBuffer vertices, FloatBuffer textureCoords, int width, int height) {
        if (makeCurrent()) {
            // The viewport uses the passed size; the policy always passes the configured video
            // size.
            GLES20.glViewport(0, 0, width, height);

            // The red clear colour shows wherever the filter draws nothing.
            GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            // The filter is initialised on the first frame, once the encoder surface's context is
            // current.
            if (!mRecordFilterInit) {
                mRecordFilter.init();
                mRecordFilterInit = true;
            }
            mRecordFilter.draw(textureId, vertices, textureCoords, -1, OpenGlUtils.IDENTITY_MATRIX);

            // Stamps the frame and submits it to the encoder.
            swapBuffers();
        }
    }

    private boolean makeCurrent() {
        boolean result = true;
        synchronized (this) {
            // The wrapper is created once, on whichever thread records first.
            if (!mIsInputSurfaceInitinaled && mInputSurfaceWrapper == null) {
                mInputSurfaceWrapper = new InputSurface(mSurface);
                mIsInputSurfaceInitinaled = true;
            }
            if (mInputSurfaceWrapper != null) {
                mInputSurfaceWrapper.makeCurrent();
            } else {
                // Reached only after release has cleared the wrapper; recordVideo then draws
                // nothing.
                result = false;
            }
        }
        return result;
    }

    private void swapBuffers() {
        // On API 23 and later, every frame asks the encoder for a sync frame.
        requestSyncFrame();
        // Example: a start at 1,000,000,000 ns and a frame at 1,033,000,000 ns give 33,000,000,
        // which is 33 ms.
        long timeUs = (System.nanoTime() - mRecordStartTimeUs);
        synchronized (this) {
            // The timestamp is set before the swap, and the swap submits the frame.
            mInputSurfaceWrapper.setPresentationTime(timeUs);
            mInputSurfaceWrapper.swapBuffers();
        }
    }


    public void requestSyncFrame() {
        // Skipped below API 23, and skipped once release has nulled the encoder.
        if (mEncoder != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Bundle bitrate = new Bundle();
                bitrate.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
                mEncoder.setParameters(bitrate);
            } catch (Throwable e) {
                // 避免这个接口crash掉
                YYLog.error(this, "[exception] requestSyncFrame: " + e.toString());
            }

        }
    }
}
