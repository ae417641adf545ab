/*
 * Records camera video and microphone audio into a file through a native recorder context that a
 * MediaNative instance creates and owns. On the GL thread, encodeVideoFrame draws each texture
 * into an offscreen framebuffer at the record size, reads the RGBA pixels back and queues them
 * with a timestamp. A worker thread drains that queue into the native encoder, while PCM frames
 * from AudioCapture go to the native encoder directly. The calls run in order: init creates the
 * context and the worker, startRecord pushes parameters and starts the native recorder, stopRecord
 * ends the worker and stops the recorder on a background thread, and release frees everything.
 * Native events arrive through a callback and are mapped to error codes for the configured error
 * listener.
 */
package com.zalsaza.mediarecord.ffmpeg;

import android.opengl.GLES20;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.zalsaza.api.common.SampleType;
import com.zalsaza.api.facade.MediaFileInfoReader;
import com.zalsaza.api.facade.MediaInfo;
import com.zalsaza.api.videorecord.VideoRecordErrorListener;
import com.zalsaza.gpuimage.GpuImageFilter;
import com.zalsaza.gpuimage.OnDrawFrameListener;
import com.zalsaza.mediarecord.AudioPacket;
import com.zalsaza.mediarecord.IFfmpegCallback;
import com.zalsaza.mediarecord.IMediaRecordPolicy;
import com.zalsaza.mediarecord.MediaNative;
import com.zalsaza.mediarecord.Packet;
import com.zalsaza.mediarecord.ProgressTracker;
import com.zalsaza.mediarecord.RecordConfig;
import com.zalsaza.mediarecord.VideoPacket;
import com.zalsaza.mediarecord.audio.AudioCapture;
import com.zalsaza.mediarecord.audio.AudioRecordWrapper;
import com.zalsaza.mediarecord.audio.IPcmFrameListener;
import com.zalsaza.statistics.DebugConfig;
import com.zalsaza.statistics.HiidoStatistics;
import com.zalsaza.utils.OpenGlUtils;
import com.zalsaza.utils.Timestamp;
import com.yy.mediaframeworks.gpuimage.adapter.GlPboReader;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FFmpegMediaRecordPolicy implements IMediaRecordPolicy {

    /**
     * Gates the verbose logging in stopWorkerThread and the warning when no worker thread exists.
     */
    private boolean DEBUG = DebugConfig.DEBUG_Mediacodec;
    private String TAG = FFmpegMediaRecordPolicy.class.getSimpleName();

    // ffmpeg
    private long mr_handle = 0;// native recorder context handle
    /**
     * Kept in a field because the stop threads read it when they run, not when they are created.
     */
    private int force = 0;
    private Thread mStopThread = null;
    private Handler mEventHandler = null;
    private int mSurfaceRotation = 0;
    /**
     * Any value other than -1 replaces mSurfaceRotation as the surface_rotation sent to the native
     * recorder.
     */
    private int mUserCustomRotaion = -1; // default -1, not be used

    /**
     * These audio output settings go both to the native parameters and to the statistics report.
     */
    private int mAudioBitrate = 64000;
    private int mAudioChannels = 1;
    private int mAudioSampleRate = 44100;

    // audio capture
    private AudioCapture mAudioCapture = null;
    private RecordConfig mRecordConfig;

    /**
     * Together with mIsAudioRecording, decides isRecording, which the PCM and frame listeners
     * check before encoding anything.
     */
    private boolean mIsVideoRecording = false;
    private boolean mIsAudioRecording = false;
    /**
     * Once set by stopRecord, encoderAudio drops incoming PCM until the next startRecord clears
     * it.
     */
    private boolean mRequestStop = false;

    /**
     * Updated on every encodeVideoFrame call and passed to the frame listener, which sizes packets
     * from the record config instead.
     */
    private int mViewWidth;
    private int mViewHeight;

    long mPrevOutputPTSUs = 0;
    /**
     * Both video and audio timestamps subtract this value, so pts counts microseconds from
     * startRecord.
     */
    private long mRecordStartTimeUs; //record start time

    private boolean mFirstVideoPts = true;
    private boolean mFirstAudioPts = true;
    
    private ProgressTracker mProgressTracker = null;
    private MediaNative mMediaNative;
    private VideoRecordErrorListener onInfoErrorListener = null;

    /**
     * Loop condition of the worker thread and the gate for encodeVideoFrame; it becomes true at
     * init, before any take starts.
     */
    boolean mRecordWorking = false;
    private Thread mFrameRecordThread;
    /**
     * Hands frames from the GL thread to the worker; the concurrent queue lets add and poll run on
     * different threads without the lock.
     */
    private ConcurrentLinkedQueue<Packet> mGLByteBufferCache = new ConcurrentLinkedQueue<Packet>();
    /**
     * Used only so the GL thread can wake the worker; the queue itself is not guarded by it.
     */
    private final Object mWorkerLock = new Object();
    /**
     * Set by the worker as it leaves its loop; stopWorkerThread spins until it sees it.
     */
    boolean mQuitWorker = false;
    private GlPboReader mGlPboReader = null;
    private boolean mIsSupportPBO = false;

    /**
     * Only one offscreen framebuffer exists, so index 0 is the one every frame renders into.
     */
    private final int FRAMEBUFFER_NUM = 1;
    private int mFrameBuffer[] = null;
    private int mFrameBufferTexture[] = null;
    private boolean mbZoomFilterInit = false;
    private int mIndex = 0;
    private GpuImageFilter mZoomFilter;

    /**
     * Each PCM frame becomes an audio packet only while recording; its pts is stamped later in
     * encoderAudio.
     */
    private IPcmFrameListener mPcmListener = new IPcmFrameListener() {
        @Override
        public void onGetPcmFrame(byte[] data, int length) {
            if (isRecording() == true) {
                AudioPacket pkt = new AudioPacket();
                pkt.type = SampleType.AUDIO;
                pkt.data = data;
                pkt.size = length;
                encoderAudio(pkt);
            }
        }
    };

    /**
     * Packets carry the record config's size rather than the w and h arguments, because the pixels
     * were read at that size.
     */
    private final OnDrawFrameListener mOnDrawFrameListener = new OnDrawFrameListener() {

        @Override
        public void onDrawFrame(byte[] data, int w, int h, long pts) {
            if (isRecording()) {
                VideoPacket pkt = new VideoPacket();
                pkt.type = SampleType.VIDEO;
                pkt.data = data;
                pkt.size = data.length;
                pkt.pts = pts;
                //宽和高取的是编码宽和编码高的值
                pkt.videoWidth = mRecordConfig.getVideoWidth();
                pkt.videoHeight = mRecordConfig.getVideoHeight();
                if (DebugConfig.DEBUG_YUV_OUT) {
                    Log.d(TAG, "video package :w[" + pkt.videoWidth + "] h[" + pkt.videoHeight + "]");
                }
                pkt.viewWidth = mRecordConfig.getVideoWidth();
                pkt.viewHeight = mRecordConfig.getVideoHeight();
                // Runs on the worker thread, so native video encoding happens off the GL thread.
                encoderVideo(pkt);
            }
        }

        @Override
        public void onNotifyEncoderStop() {
            notifyEncoderStop();
        }
    };

    /**
     * Registers the event callback through a static MediaNative method and creates the scaling
     * filter, whose GL setup waits for the first frame.
     */
    public FFmpegMediaRecordPolicy() {
        IFfmpegCallback ffmpegCallback = new IFfmpegCallback() {
            @Override
            public void onCallback(Bundle info) {
                if (onInfoErrorListener != null) {
                    // Event 3000 reports error 5 with the native return code, 3001 reports error
                    // 4, and 3002 reports error 8 with the statistics text; other events and calls
                    // without a listener are ignored.
                    switch (info.getInt("event_type")) {
                        case 3000: {
                            int ffmpegRet = info.getInt("ret_code");
                            onInfoErrorListener.onVideoRecordError(5, "ret: " + ffmpegRet);
                            break;
                        }

                        case 3001: {
                            onInfoErrorListener.onVideoRecordError(4, "");
                            break;
                        }
                        case 3002: {
                            onInfoErrorListener.onVideoRecordError(8, info.getString("statistics_content"));
                            break;
                        }
                        default:
                            break;
                    }

                }
            }
        };
        MediaNative.setFfmpegCallback(ffmpegCallback);
        mZoomFilter = new GpuImageFilter();
    }

    /**
     * Must run on the thread that owns the current GL context, since it issues GLES20 calls;
     * nothing happens until init has started the worker.
     */
    @Override
    public void encodeVideoFrame(int texture, FloatBuffer vertexBuffer, FloatBuffer textBuffer, int textWidth, int textHeight) {
        mViewWidth = textWidth;
        mViewHeight = textHeight;

        int width = mRecordConfig.getVideoWidth();
        int height = mRecordConfig.getVideoHeight();

        if (mRecordWorking) {
            if (!mbZoomFilterInit) {
                // The framebuffer is created once at the record size and kept across takes until
                // release frees it.
                if ((mFrameBuffer == null) && (mFrameBufferTexture == null)) {
                    mFrameBuffer = new int[FRAMEBUFFER_NUM];
                    mFrameBufferTexture = new int[FRAMEBUFFER_NUM];
                    OpenGlUtils.createFrameBuffer(width, height, mFrameBuffer, mFrameBufferTexture, FRAMEBUFFER_NUM);
                }
                mZoomFilter.init();
                mbZoomFilterInit = true;
            }
            // Rendering into the offscreen framebuffer with a record-sized viewport scales the
            // view texture to the encoder size, e.g. a 1080x1920 view down to 720x1280.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glViewport(0, 0, (int) width, (int) height);
            mZoomFilter.draw(texture, vertexBuffer, textBuffer, -1, OpenGlUtils.IDENTITY_MATRIX);
            ByteBuffer byteBuffer = null;
            VideoPacket packet = new VideoPacket();
            // PBO path: readPixels may return null, in which case no packet is queued for this
            // frame.
            if (mIsSupportPBO) {
                if (mGlPboReader == null) {
                    mGlPboReader = new GlPboReader(mRecordConfig.getVideoWidth(), mRecordConfig.getVideoHeight());
                }

                byteBuffer = mGlPboReader.readPixels();
                if (byteBuffer != null) {
                    byte[] datas = null;
                    // An array-backed buffer is used as is; otherwise the pixels are copied into
                    // width*height*4 bytes, e.g. 720*1280*4 = 3,686,400 bytes for RGBA.
                    if (byteBuffer.hasArray()) {
                        datas = byteBuffer.array();
                    } else {
                        datas = new byte[mRecordConfig.getVideoWidth() * mRecordConfig.getVideoHeight() * 4];
                        byteBuffer.get(datas);
                    }
                    packet.data = datas;
                    // Timestamp is taken when the pixels are read, not when the worker encodes
                    // them.
                    packet.pts = Timestamp.getCurTimeInMicroSencods() - mRecordStartTimeUs;
                    mGLByteBufferCache.add(packet);
                }
            } else {
                // Without PBO, a new heap buffer is allocated and a blocking glReadPixels fills it
                // on every frame.
                byteBuffer = ByteBuffer.allocate(width * height * 4);
                GLES20.glReadPixels(0, 0, (int) width, (int) height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
                packet.data = byteBuffer.array();
                packet.pts = Timestamp.getCurTimeInMicroSencods() - mRecordStartTimeUs;
                mGLByteBufferCache.add(packet);
            }

            // Unbinding returns later drawing on this thread to the default framebuffer.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_NONE);

            // Wakes the worker at once instead of waiting for its 500 ms timeout.
            synchronized(mWorkerLock) {
                mWorkerLock.notifyAll();
            }
        }
    }

    /**
     * The worker drains every queued packet, then waits until notified or 500 ms pass, so a
     * cleared mRecordWorking is noticed within half a second even when no frames arrive. On exit
     * it sets mQuitWorker and tells the native encoder to stop through the frame listener.
     */
    private void startWorkerThread() {
        mRecordWorking = true;
        mFrameRecordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mRecordWorking) {
                    while (mGLByteBufferCache.isEmpty() == false) {
                        Packet packet = mGLByteBufferCache.poll();
                        byte[] frameto = packet.data;
                        long vts = packet.pts;
                        // Packets queued while not recording are still polled, but the listener
                        // drops them because isRecording is false.
                        if (frameto != null) {
                            //将显示图片传递给视频编码器线程
                            android.util.Log.d(TAG, "####pts 2=" + packet.pts);
                            mOnDrawFrameListener.onDrawFrame(frameto, mViewWidth, mViewHeight,vts);
                        } else {
                            android.util.Log.w(TAG, "no GL picture");
                        }
                    }
                    synchronized (mWorkerLock) {
                        try {
                            mWorkerLock.wait(500);
                        } catch (InterruptedException e) {
                            mFrameRecordThread.interrupt();
                            mRecordWorking = false;
                        }
                    }
                }
                mQuitWorker = true;
                mOnDrawFrameListener.onNotifyEncoderStop();
            }
        });
        mFrameRecordThread.start();
    }

    /**
     * Clears mQuitWorker first so a value left from an earlier worker cannot end the wait early.
     * The caller busy-waits until the worker reports its exit or 5000 ms pass, then forgets the
     * thread and discards any frames still queued.
     */
    private void stopWorkerThread() {
        mRecordWorking = false;
        mQuitWorker = false;
        if (mFrameRecordThread != null) {
            boolean exit = false;
            long enter_ms = Timestamp.getCurTimeInMillSencods();
            while (!exit) {
                if (DEBUG) {
                    Log.d(TAG, "wait for mQuitWorker");
                }
                long diff = Timestamp.getCurTimeInMillSencods() - enter_ms;
                if (diff > 5000) {
                    mQuitWorker = true;
                    Log.e(TAG, "force to release render worker");
                }
                if (mQuitWorker) {
                    if (DEBUG) {
                        diff = Timestamp.getCurTimeInMillSencods() - enter_ms;
                        Log.d(TAG, "wait for [" + diff + "] millseconds for render worker");
                    }
                    mFrameRecordThread = null;
                    exit = true;
                }
            }
        } else {
            if (DEBUG) {
                Log.e(TAG, "record worker thread not created");
            }
        }
        mGLByteBufferCache.clear();
    }

    /**
     * The native context must exist before startRecord reads or sets parameters; the worker starts
     * here, so frames drawn before startRecord are queued and then dropped.
     */
    @Override
    public void init(RecordConfig config) {
        mRecordConfig = config;
        onInfoErrorListener = mRecordConfig.getErrorListener();

        mProgressTracker = new ProgressTracker();
        mProgressTracker.setProgressListener(mRecordConfig.getRecordListener());
        mMediaNative  = new MediaNative(mProgressTracker);
        mr_handle = mMediaNative.mediaRecorderCreateCtxNative();

        // Capture is created only when audio is enabled, so every later mAudioCapture call checks
        // the same flag.
        if (mRecordConfig.getEnableAudioRecord()) {
            mAudioCapture = new AudioCapture();
        }
        startWorkerThread();
        if (mRecordConfig.getEnableAudioRecord()) {
            mAudioCapture.createAudioCapture(mPcmListener);
        }
    }

    @Override
    public void setIsPboSupport(boolean support) {
        mIsSupportPBO = support;
    }

    private void setHidoVideoEncoderSettings() {
        HiidoStatistics.saveVideoEncoderSettings("H.264/AVC", null, mRecordConfig.getVideoWidth() + "*" + mRecordConfig.getVideoHeight(), mRecordConfig.getFrameRate(), mRecordConfig.getBitRate(), mRecordConfig.getVideoGopSize());
    }

    void setHidoAudioEncoderSettings() {
        HiidoStatistics.saveAudioEncoderSettings("aac", 16, mAudioSampleRate , mAudioBitrate, mAudioChannels);
    }

    /**
     * Reads the native defaults, overwrites them from the config and the audio fields, and writes
     * them back, so fields not set here keep their native values.
     */
    private void mediaRecordParamsSetting() {

        com.zalsaza.mediarecord.MediaNative.Parameters nativeParams = getParameters();

        nativeParams.filename = mRecordConfig.getRecordFilePath();
        nativeParams.video_rotate_angle = mRecordConfig.getVideoRotateAngle();
        nativeParams.video_frame_rate = mRecordConfig.getFrameRate();
        nativeParams.video_bitrate = mRecordConfig.getBitRate();
        nativeParams.video_crf = mRecordConfig.getVideoCrf();
        nativeParams.video_gop_size = mRecordConfig.getVideoGopSize();

        nativeParams.src_video_width = mRecordConfig.getSurfaceViewWidth();
        nativeParams.src_video_height = mRecordConfig.getSurfaceViewHeight();
        nativeParams.video_height = mRecordConfig.getVideoHeight();
        nativeParams.video_width = mRecordConfig.getVideoWidth();
        nativeParams.audio_format = 65537;
        nativeParams.audio_bitrate = mAudioBitrate;
        nativeParams.audio_channels = mAudioChannels;
        nativeParams.audio_sample_rate = mAudioSampleRate;
        nativeParams.src_audio_channels = AudioRecordWrapper.getChannels();
        nativeParams.src_audio_sample_rate = AudioRecordWrapper.getSampleRate();
        android.util.Log.d(TAG, "audio params: bitrate["+nativeParams.audio_bitrate + "] channel["+nativeParams.audio_channels+"] sample_rate ["+nativeParams.audio_sample_rate+"]");

        // For example, a custom rotation of 90 is sent as 90; with the default -1,
        // mSurfaceRotation is sent.
        if (-1 != mUserCustomRotaion) {
            nativeParams.surface_rotation = mUserCustomRotaion;
        } else {
            nativeParams.surface_rotation = mSurfaceRotation;
        }
        // Metadata is flattened into two parallel arrays in the map's iteration order, so key[i]
        // pairs with value[i]; an empty or null map sends no arrays.
        if (mRecordConfig.getMetadataMap() != null && mRecordConfig.getMetadataMap().size() > 0 ) {

            String[] key = new String[mRecordConfig.getMetadataMap().size()];
            String[] value = new String[mRecordConfig.getMetadataMap().size()];
            int index = 0;
            for (Map.Entry<String, String> metadata : mRecordConfig.getMetadataMap().entrySet()) {
                key[index] = metadata.getKey();
                value[index] = metadata.getValue();
                Log.d(TAG, "metadata_keys:" + key[index] + " metadata_values:" + value[index]);
                index++;
            }
            nativeParams.metadata_keys = key;
            nativeParams.metadata_values = value;
        }



        if (HiidoStatistics.Enable() == true) {
            setHidoVideoEncoderSettings();
            setHidoAudioEncoderSettings();
        }
        setParameters(nativeParams);
    }

    /**
     * Needs the context created in init; it fills a fresh Parameters object from native state.
     */
    public MediaNative.Parameters getParameters() {
        MediaNative.Parameters nativeParams = new MediaNative.Parameters();
        mMediaNative.mediaRecorderGetParamsNative(mr_handle, nativeParams);
        return nativeParams;
    }

    public int setParameters(MediaNative.Parameters nativeParams) {
        return mMediaNative.mediaRecorderSetParamsNative(mr_handle, nativeParams);
    }

    /**
     * Parameters are set before the native start so it opens the file with them. Returns true
     * whatever the native start returns.
     */
    @Override
    public boolean startRecord() {
        mRequestStop = false;
        mPrevOutputPTSUs = 0;
        mFirstVideoPts = true;
        mFirstAudioPts = true;
        
        mediaRecordParamsSetting();
        mMediaNative.initProgress(0);
        mRecordStartTimeUs = Timestamp.getCurTimeInMicroSencods();

        // stopRecord stopped the worker that init started; a later take starts it again.
        if (mFrameRecordThread == null) {
            startWorkerThread();
        }

        startRecordVideo();
        if (mRecordConfig.getEnableAudioRecord()) {
            mAudioCapture.startAudioCapture();
            startRecordAudio();
        }
        return true;
    }

    @Override
    public void stopRecord() {
        // Set before audio capture stops so PCM frames still arriving are dropped in encoderAudio.
        mRequestStop = true;
        if (mRecordConfig.getEnableAudioRecord()) {
            mAudioCapture.stopAudioCapture();
        }
        // The worker sends notifyEncoderStop as it exits, before the native stop is started below.
        stopWorkerThread();
        AsyncStop(0);
        mRecordStartTimeUs = 0;

    }

    /**
     * Marks video as recording whatever code the native start returns.
     */
    public int startRecordVideo() {
        int res = mMediaNative.mediaRecorderStartNative(mr_handle);
        mIsVideoRecording = true;
        return res;
     }

    private int startRecordAudio() {
        mIsAudioRecording = true;
        return 1;
    }

    /**
     * Clearing the start time here means audio stamped after this point would count from zero, but
     * mRequestStop already blocks it.
     */
    private void stopRecordAudio() {
        mRecordStartTimeUs = 0;
        mFirstAudioPts = false;
        mIsAudioRecording = false;
    }

    /**
     * Passes the packet's pts unchanged; it was stamped on the GL thread when the pixels were
     * read.
     */
    @Override
    public void encoderVideo(final VideoPacket pkt) {
        if (mFirstVideoPts) {
            mFirstVideoPts = false;
        }
        mMediaNative.mediaRecorderReceiveVideoData2Native(mr_handle, pkt.data, pkt.size, pkt.pts);
    }

    @Override
    public int notifyEncoderStop() {
        return mMediaNative.mediaRecorderNotifyEncoderStopNative(mr_handle, 1);
    }

    /**
     * Audio pts is the arrival time minus the start time, e.g. a frame arriving 2,500,000 µs after
     * startRecord gets pts 2,500,000; only AUDIO packets reach native code.
     */
    @Override
    public void encoderAudio(final AudioPacket pkt) {
        if (mFirstAudioPts) {
            mFirstAudioPts = false;
        }
        if (false == mRequestStop) {
            pkt.pts = Timestamp.getCurTimeInMicroSencods() - mRecordStartTimeUs;
            if (SampleType.AUDIO == pkt.type) {
                mMediaNative.mediaRecorderReceiveAudioDataNative(mr_handle, pkt.data, pkt.size, pkt.pts);
            }
        }
    }
    
    /**
     * Reports the take duration as stop minus start in milliseconds, then resets the shared timing
     * fields to -1 for the next take.
     */
    void setHidoStopRecordInfo() {
        HiidoStatistics.stopRecordTime = Timestamp.getCurTimeInMillSencods();
        HiidoStatistics.saveRecordTimeInfo(HiidoStatistics.stopRecordTime - HiidoStatistics.startRecordTime, HiidoStatistics.sum_algorithmTime);
        HiidoStatistics.sum_algorithmTime = -1;
        HiidoStatistics.stopRecordTime = -1;
        HiidoStatistics.startRecordTime = -1;

        saveHiidoOutputVideoInfo();
    }
    
    private void saveHiidoOutputVideoInfo() {
        MediaInfo info = MediaFileInfoReader.readInfo(mRecordConfig.getRecordFilePath(), true);
        // Nothing is reported when the output file's info cannot be read.
        if (info == null) {
            return;
        }
        double duration = info.duration;
        // Converting to long truncates, e.g. 1234.9 becomes 1234.
        long durationMS = new Double(duration).longValue();
        long fileSize = info.fileSize;
        int frameCount = info.frameCount;
        int width = info.width;
        int height = info.height;
        float frameRate = info.frameRate;
        if (HiidoStatistics.Enable()) {
            HiidoStatistics.saveRecordOutputInfo(fileSize, durationMS, width + "*" + height, frameRate, frameCount);
        }
    }
    
    /**
     * Returns 0 at once; the native stop result reaches the progress tracker as success only when
     * the code is 0.
     */
    public int AsyncStop(int force) {
        this.force = force;

        mStopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Recording flags are cleared on the stop thread, so isRecording can stay true
                // briefly after stopRecord returns.
                stopRecordAudio();
                mIsVideoRecording = false;

                int code = mMediaNative.mediaRecordeStopNative(mr_handle, FFmpegMediaRecordPolicy.this.force);
                if (mProgressTracker != null) {
                    mProgressTracker.onStop(( code == 0 ));
                }
            }
        });
        mStopThread.start();

        return 0;
    }


    /**
     * Same native stop as AsyncStop, but it leaves the audio and video recording flags unchanged.
     */
    public int stop(int force) {
        this.force = force;

        mStopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int code = mMediaNative.mediaRecordeStopNative(mr_handle, FFmpegMediaRecordPolicy.this.force);
                if (mProgressTracker != null) {
                    mProgressTracker.onStop((code == 0));
                }
            }
        });
        mStopThread.start();

        return 0;
    }

    /**
     * Audio goes first, then the native context, then the GL framebuffer and filter, which belong
     * to the GL context.
     */
    @Override
    public void release() {
        if (mAudioCapture != null) {
            mAudioCapture.releaseAudioCapture();
            mAudioCapture = null;
        }
        releaseVideo();
        OpenGlUtils.releaseFrameBuffer(FRAMEBUFFER_NUM, mFrameBufferTexture, mFrameBuffer);
        mZoomFilter.destroy();
    }

    public void releaseVideo() {
        // The native context is destroyed once, whether or not a take is running; a later call
        // only logs a warning.
        if (mr_handle != 0) {
            // A native stop still running on its thread finishes before the context goes.
            if (mStopThread != null) {
                try {
                    mStopThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                mStopThread = null;
            }
            // Called only after the stop thread has finished, so the native stop never runs on a
            // destroyed context.
            mMediaNative.mediaRecorderDestroyCtxNative(mr_handle);
            mr_handle = 0;
            mIsVideoRecording = false;
            mMediaNative.release();
        } else {
            Log.w(TAG, "video already released");
        }
    }

    /**
     * With audio enabled, both streams must be running; otherwise only the video flag counts.
     */
    @Override
    public boolean isRecording() {
        if (mRecordConfig.getEnableAudioRecord()) {
            return mIsAudioRecording && mIsVideoRecording;
        } else {
            return mIsVideoRecording;
        }
    }
}
