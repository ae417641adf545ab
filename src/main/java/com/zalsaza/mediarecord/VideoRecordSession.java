/*
 * Runs one camera recording session on Android. It builds a filter graph: camera frames go through
 * GPU preprocessing to snapshot, preview and a video encoder, and microphone audio goes through
 * processing and an audio encoder. Both encoded streams end in one shared muxer. Setters write
 * into the shared RecordConfig and push it to the DefaultEncoderContext, while graph and GL work
 * is posted to that context's two workers. The session listens to the SurfaceView holder for the
 * preview surface and to YMRCameraMgr for camera events. onResume opens the camera, startRecord
 * and stopRecord bracket a take, onPause stops and closes the camera, and release tears everything
 * down so that cleanup can drop references.
 */
package com.zalsaza.mediarecord;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;

import com.zalsaza.RecordSessionManager;
import com.zalsaza.api.config.ApiConfig;
import com.zalsaza.api.videorecord.VideoSurfaceView;
import com.zalsaza.api.videorecord.RecordListener;
import com.zalsaza.api.videorecord.VideoRecordErrorListener;
import com.zalsaza.encoder.AudioCaptureFilter;
import com.zalsaza.encoder.AudioEncoderFilter;
import com.zalsaza.encoder.AudioProcessFilter;
import com.zalsaza.encoder.CameraCaptureFilter;
import com.zalsaza.encoder.ClipFilter;
import com.zalsaza.encoder.GpuPreprocessFilter;
import com.zalsaza.encoder.Cleanable;
import com.zalsaza.encoder.DefaultEncoderContext;
import com.zalsaza.encoder.MediaFormatAdapterFilter;
import com.zalsaza.encoder.MediaMuxerFilter;
import com.zalsaza.encoder.PreviewFilter;
import com.zalsaza.encoder.SnapshotFilter;
import com.zalsaza.encoder.VideoEncodeController;
import com.zalsaza.encoder.NoOpEncoder;
import com.zalsaza.camera.utils.YMRCameraInfo;
import com.zalsaza.camera.utils.YMRCameraMgr;
import com.zalsaza.camera.utils.CameraStateListener;
import com.zalsaza.common.FileUtils2;
import com.zalsaza.common.ElbeDexManager;
import com.zalsaza.facedetection.FaceDetectionListener;
import com.zalsaza.facedetection.ConfigManager;
import com.zalsaza.gles.DeviceSupport;
import com.zalsaza.gpuimage.GpuImageFilter;
import com.zalsaza.mediacodec.VideoEncoderType;
import com.zalsaza.mediacodec.HwCodecHelper;
import com.zalsaza.mediacodec.VideoEncoderConfig;
import com.zalsaza.mediaprocess.FilterNameTable;
import com.zalsaza.mediarecord.mediacodec.MediaCodecTester;
import com.zalsaza.statistics.UploadStatManager;
import com.zalsaza.utils.DeviceUtil;
import com.zalsaza.utils.YYLog;
import com.zalsaza.ymrmodel.AbstractSurfaceInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 录制session, 管理录制时的各个组件(camera, recorder 等)
 */
public class VideoRecordSession implements SurfaceHolder.Callback, Cleanable, CameraStateListener {

    private String TAG = VideoRecordSession.class.getSimpleName();

    protected Context mContext = null;
    private VideoSurfaceView mSurfaceView = null;

    //手机方向（默认为0,即竖屏）
    private int mSurfaceRotation = 0;
    //曝光补偿（默认为false）
    private boolean mExposureCompensation = false;
    private String mCacheDir = null;

    /**
     * Preview geometry of the current camera. It is copied in onCameraPreviewParameter and cleared
     * in onCameraRelease, both on getWorker2(). openCamera starts the preview only if this is set
     * when its posted task runs.
     */
    protected YMRCameraInfo mYMRCameraInfo = null;
    //camera link id, -1 表示摄像头未打开
    protected AtomicLong mCurrentCameraLinkID = new AtomicLong(-1);

    /**
     * Graph nodes, created once in the constructor and set to null by cleanup after release; code
     * that may run late checks them for null.
     */
    CameraCaptureFilter                         mCameraCaptureFilter = null;
    GpuPreprocessFilter          mGPUPreprocessFilter = null;
    ClipFilter mClipFilter = null;
    VideoEncodeController mVideoEncodeFilter = null;
    PreviewFilter mPreviewFilter = null;
    NoOpEncoder mVideoEndPointFilter = null;
    /**
     * Shared context that owns getWorker() and getWorker2() and holds the live RecordConfig,
     * encoder config and camera info. release sets it to null, which is why many methods test it
     * before posting.
     */
    DefaultEncoderContext                mVideoFilterContext  = null;

    MediaMuxerFilter mMediaMuxerFilter = null;
    AudioCaptureFilter mAudioCaptureFilter = null;
    AudioEncoderFilter mAudioEncoderFilter = null;
    AudioProcessFilter mAudioProcessFilter = null;
    MediaFormatAdapterFilter mMediaFormatAdapterFilter = null;
    SnapshotFilter mSnapshotFilter = null;
    //初始状态为 "未录制"
    private AtomicBoolean mIsRecord = new AtomicBoolean(false);

    /**
     * Set by release. cleanup drops the component references only while this is true, so a cleanup
     * before release leaves the session usable.
     */
    private AtomicBoolean mRelease = new AtomicBoolean(false);
    protected OrientationEventListener mOrientationEventListener;
    /**
     * Touch handling for the preview view. It gets the camera link ID from openCamera and the
     * surface size from surfaceChanged.
     */
    private TouchEventDeal mTouchEventDeal;

    //录制配置选项
    protected RecordConfig mRecordConfig = RecordConfig.getInstance();


    /**
     * Wires the whole graph on the calling thread, then posts encoder setup to getWorker(). The
     * context must be an Activity, because openCamera casts it to one.
     */
    public VideoRecordSession(Context context, VideoSurfaceView surfaceView) {
        mContext = context;
        mSurfaceView = surfaceView;

        // Most filters take this context in their constructor, so it is created first; ClipFilter
        // and MediaFormatAdapterFilter take no arguments, and SnapshotFilter takes the same
        // RecordConfig object this session writes to.
        mVideoFilterContext = new DefaultEncoderContext(context);
        mCameraCaptureFilter = new CameraCaptureFilter(mVideoFilterContext);
        mGPUPreprocessFilter = new GpuPreprocessFilter(mVideoFilterContext);
        mClipFilter = new ClipFilter();
        mVideoEncodeFilter = new VideoEncodeController(mVideoFilterContext);
        mPreviewFilter = new PreviewFilter(mVideoFilterContext);
        mVideoEndPointFilter = new NoOpEncoder(mVideoFilterContext);
        mMediaMuxerFilter = new MediaMuxerFilter(mVideoFilterContext);
        mAudioCaptureFilter = new AudioCaptureFilter(mVideoFilterContext);
        mAudioEncoderFilter = new AudioEncoderFilter(mVideoFilterContext);
        mAudioProcessFilter = new AudioProcessFilter(mVideoFilterContext);
        mMediaFormatAdapterFilter = new MediaFormatAdapterFilter();
        mSnapshotFilter = new SnapshotFilter(mRecordConfig);
        // Registers the filters with getWorker2(); the call to setCleanupListener below ties this
        // session's cleanup to the same worker.
        mVideoFilterContext.getWorker2().addFilter(mCameraCaptureFilter);
        mVideoFilterContext.getWorker2().addFilter(mGPUPreprocessFilter);
        mVideoFilterContext.getWorker2().addFilter(mClipFilter);
        mVideoFilterContext.getWorker2().addFilter(mPreviewFilter);
        mVideoFilterContext.getWorker2().addFilter(mVideoEncodeFilter);
        mVideoFilterContext.getWorker2().addFilter(mVideoEndPointFilter);
        mVideoFilterContext.getWorker2().addFilter(mSnapshotFilter);

        mVideoFilterContext.getWorker2().addFilter(mAudioCaptureFilter);
        mVideoFilterContext.getWorker2().addFilter(mAudioProcessFilter);
        mVideoFilterContext.getWorker2().addFilter(mAudioEncoderFilter);
        mVideoFilterContext.getWorker2().addFilter(mMediaMuxerFilter);
        // Each addNext or addSink result becomes the argument of the enclosing call. The GPU
        // preprocessor's links (snapshot, clip, endpoint) hang off camera capture, the clip links
        // to preview and to the encoder, and the encoder's sink is the format adapter feeding the
        // muxer.
        mCameraCaptureFilter.addNext(mGPUPreprocessFilter.addNext(mSnapshotFilter).addNext(mClipFilter.addNext(mPreviewFilter).addNext(
                                    mVideoEncodeFilter.addSink(mMediaFormatAdapterFilter.addNext(mMediaMuxerFilter)))).addNext(mVideoEndPointFilter));
        // Audio chain capture, process, encode, ending in the same muxer instance as the video
        // branch, so one file gets both tracks.
        mAudioCaptureFilter.addNext(mAudioProcessFilter.addNext(mAudioEncoderFilter.addNext(mMediaMuxerFilter)));
        // After this, the worker can call back into cleanup(), which only nulls fields once
        // release has set mRelease.
        mVideoFilterContext.getWorker2().setCleanupListener(this);

        //cache dir
        mCacheDir = FileUtils2.getCacheDir(context);

        //prepare hardware codec params
        HwCodecHelper.initHwCodec(mContext);

        //init surfaceView
        mSurfaceView.getHolder().addCallback((SurfaceHolder.Callback) this);

        //listen for screen rotation
        mOrientationEventListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int iAngle) {
                // Maps the sensor angle to the nearest quarter turn; for example, 100 degrees
                // falls in [45, 135) and gives 90, and 350 gives 0. Android reports -1 when the
                // device lies flat, which matches no branch and keeps the previous rotation.
                if ((iAngle >= 0 && iAngle < 45) || iAngle >= 315) {
                    //portrait
                    mSurfaceRotation = 0;
                } else if (iAngle >= 45 && iAngle < 135) {
                    //landscape
                    mSurfaceRotation = 90;
                } else if (iAngle >= 135 && iAngle < 225) {
                    //vertical inverted
                    mSurfaceRotation = 180;
                } else if (iAngle >= 225 && iAngle < 315) {
                    //landscape inverted
                    mSurfaceRotation = 270;
                }
            }
        };

        //add camera listener
        YMRCameraMgr.getInstance().addListener(this);

        // Built from the same RecordConfig so touch handling sees the current camera ID and
        // settings.
        mTouchEventDeal = new TouchEventDeal(mRecordConfig);
        mSurfaceView.setOnTouchListener(mTouchEventDeal.getOnTouchListener());

        // First task on getWorker(): it hands the config to the context and derives the encoder
        // config, so later encoder work sees these values.
        mVideoFilterContext.getWorker().post(new Runnable() {

            @Override
            public void run() {

                mVideoFilterContext.setRecordConfig(mRecordConfig);

                // Size, frame rate and bit rate come from RecordConfig, with hardware H.264 as the
                // encoder type and an empty parameter string.
                VideoEncoderConfig encoderConfig = new VideoEncoderConfig(mRecordConfig.getVideoWidth(),
                        mRecordConfig.getVideoHeight(),
                        mRecordConfig.getFrameRate(),
                        mRecordConfig.getBitRate(),
                        VideoEncoderType.HARD_ENCODER_H264,
                        "");

                // Profile, level and mode are taken from the global ApiConfig rather than from
                // RecordConfig.
                encoderConfig.setProfile(ApiConfig.getInstance().getProfile());

                encoderConfig.setLevel(ApiConfig.getInstance().getLevel());

                encoderConfig.setMode(ApiConfig.getInstance().getMode());

                YYLog.info(this, "encoder parameter="+encoderConfig.encoderParams);

                mVideoFilterContext.setEncoderConfig(encoderConfig);

                YYLog.info(this, "setEncoderConfig:"+encoderConfig.toString());
                // Pending parameters are applied after setEncoderConfig, so values queued before
                // this task override the RecordConfig-derived defaults in the same object.
                mVideoFilterContext.getPendingParams().apply(encoderConfig);

                // The preprocessor starts at the encoder size; startPreview and openCamera later
                // re-init it at the camera preview size.
                mGPUPreprocessFilter.init(encoderConfig.getWidth(), encoderConfig.getHeight());

                // The encoder is enabled here, but encoding starts only in startRecord via
                // startEncode.
                mVideoEncodeFilter.enable();
                mPreviewFilter.setPreviewSize(encoderConfig.getWidth(), encoderConfig.getHeight());

                //notify ElbeDexManager
                ElbeDexManager.notifyReady();

                //used to init filter name table
                FilterNameTable.init(mVideoFilterContext.getContext());
            }
        });

        YYLog.info(VideoRecordSession.this, "[tracer] VideoRecordSession end 2.8.1feature.......12345609, phone model:"
        + DeviceUtil.getPhoneModel());
    }

    @Override
    public void cleanup() {
        // Only a released session drops its references; earlier calls leave every filter and the
        // context in place.
        if (mRelease.get()) {
            mCameraCaptureFilter = null;
            mGPUPreprocessFilter = null;
            mClipFilter = null;
            mVideoEncodeFilter = null;
            mPreviewFilter = null;
            mVideoEndPointFilter = null;
            mVideoFilterContext = null;
            mMediaMuxerFilter = null;
            mAudioCaptureFilter = null;
            mAudioProcessFilter = null;
            mAudioEncoderFilter = null;
            mSnapshotFilter = null;
            mContext = null;
            mSurfaceView = null;
            YYLog.info("[ymrsdk]","VideoRecordSession cleanup");
        }
    }

    /**
     * 配置视频编码参数
     * @param encodeConfig
     */
    public void setVideoEncodeConfig(final VideoEncoderConfig encodeConfig) {
        // The whole update runs on getWorker2(), so it is ordered after earlier posted graph work.
        mVideoFilterContext.getWorker2().post(new Runnable() {

            @Override
            public void run() {
                // Only an unset mode is filled from ApiConfig; a mode the caller already set is
                // kept.
                if (encodeConfig.isModeUnset()) {
                    encodeConfig.setMode(ApiConfig.getInstance().getMode());
                }

                mVideoFilterContext.setEncoderConfig(encodeConfig);
                YYLog.info(this, "setEncoderConfig:"+encodeConfig.toString());
            }
        });
    }

    /**
     * 设置是否有声录制，默认录制声音
     *
     * @param record                有声视频或无声视频
     */
    public void setEnableAudioRecord(boolean record) {

        // RecordConfig is mutated first and then pushed, so startRecord reads the flag from the
        // context's copy when its task runs.
        mRecordConfig.setEnableAudioRecord(record);
        mVideoFilterContext.setRecordConfig(mRecordConfig);
    }

    /**
     * 设置摄像头ID
     *
     * @param camera                  摄像头ID
     */
    public void setCameraID(int camera) {
        // On a one-camera device any requested ID becomes 0; for example, setCameraID(1) stores 0.
        if (Camera.getNumberOfCameras() == 1) {
            camera = 0;
        }

        mRecordConfig.setCameraId(camera);
        YMRCameraMgr.getInstance().addListener(this);
        mVideoFilterContext.setRecordConfig(mRecordConfig);
    }
    /**
     * 启动录制
     */
    public void startRecord() {
        YYLog.info(VideoRecordSession.this, "[tracer] startRecord");

        // getAndSet lets only the first call proceed; a second call before stopRecord logs and
        // returns without touching the graph.
        if (mIsRecord.getAndSet(true)) {
            YYLog.info(VideoRecordSession.this, "[tracer] startRecord, but it is record state, just return!!!");
            return;
        }

        // Beauty intensity is scaled to an int percent for the session manager; for example, 0.5
        // gives 50.
        RecordSessionManager.RecordStartParam startParam =
                new RecordSessionManager.RecordStartParam(RecordConfig.getInstance().getCameraId(), (int) (RecordConfig.getInstance().getBeautyIntensity() * 100));
        RecordSessionManager.getInstance().prepare(RecordConfig.getInstance().getRecordFilePath(), startParam);

        //add to file list
        ArrayList<String> fileList = new ArrayList<String>();
        // The file list holds exactly one path, the current record file path.
        fileList.add(mRecordConfig.getRecordFilePath());
        RecordSessionManager.getInstance().setFileList(fileList);

        RecordSessionManager.getInstance().setResolution(RecordConfig.getInstance().getVideoWidth() + "x" + RecordConfig.getInstance().getVideoHeight());
        // Encoder and audio start happens on getWorker(), so the caller returns before the result
        // is known; the outcome arrives through the record and error listeners.
        mVideoFilterContext.getWorker().post(new Runnable() {

            @Override
            public void run() {

                RecordConfig params = mVideoFilterContext.getRecordConfig();

                // deInit before prepare resets a muxer left over from a previous take before a new
                // output is set up.
                mMediaMuxerFilter.deInit();
                mMediaMuxerFilter.prepare();

                boolean videoOK = false;

                // Audio capture and processing are started and the encoder is initialised before
                // video encoding starts; the audio encoder itself starts only after the video
                // encoder attempt.
                if (params.getEnableAudioRecord()) {
                    mAudioCaptureFilter.open();
                    mAudioCaptureFilter.start();
                    mAudioEncoderFilter.init();
                    mAudioProcessFilter.start();
                }

                // startEncode gets the context's current video params, which setBitRate,
                // setFrameRate and setVideoSize may have changed since construction.
                videoOK = mVideoEncodeFilter.startEncode(mVideoFilterContext.getVideoParams());

                if (params.getEnableAudioRecord()) {
                    mAudioEncoderFilter.start();
                }
                // Capture delivery is turned on only after the encoders have been started, so
                // frames and samples reach running encoders.
                mAudioCaptureFilter.setCapturing(true);
                mCameraCaptureFilter.setDeliverToEncoder(true);
                // On success, statistics are keyed by the encoder type's ordinal, the listener
                // gets onStart(true) and timed snapshots begin.
                if (videoOK) {
                    UploadStatManager.getInstance().startStat(mVideoFilterContext.getVideoParams().encoderType.ordinal());

                    if (params != null && params.getRecordListener() != null) {
                        params.getRecordListener().onStart(true);
                    }

                    //启动定时截屏
                    mSnapshotFilter.startCapture();

                } else {
                    // A failed video start reports onStart(false) and error code 9.
                    if (params != null && params.getRecordListener() != null) {
                        params.getRecordListener().onStart(false);
                    }

                    if (params != null && params.getErrorListener() != null) {
                        mRecordConfig.getErrorListener().onVideoRecordError(9, "encoder error!!");
                        YYLog.info(this, "[tracer] start record.start encoder error!!!");
                    }
                }

                // Vertical flip stays on for the duration of the take and is turned off again in
                // stopRecord's worker task.
                mGPUPreprocessFilter.setVerticalFlip(true);
            }
        });
    }

    /**
     * 结束录制
     */
    public void stopRecord() {
        YYLog.info(VideoRecordSession.this, "[tracer] stopRecord");

        // getAndSet(false) makes stop run once per start; a call when not recording returns at
        // once.
        if (!mIsRecord.getAndSet(false)) {
            YYLog.info(VideoRecordSession.this, "[tracer] stopRecord, but it is not recording state, just return");
            return;
        }

        // Delivery flags are cleared on the calling thread before the teardown is queued, so no
        // new audio or frames are pushed to the encoders while the worker catches up.
        if (mAudioCaptureFilter != null) {
            YYLog.info(TAG, "dev test pts stop audio capture");
            mAudioCaptureFilter.setCapturing(false);//音频
        }

        if (mCameraCaptureFilter != null) {
            YYLog.info(TAG, "dev test pts stop video capture");
            mCameraCaptureFilter.setDeliverToEncoder(false);//视频
        }

        // Teardown runs on getWorker(), after any startRecord task already queued there.
        mVideoFilterContext.getWorker().post(new Runnable() {

            @Override
            public void run() {
                YYLog.info(this, "[tracer] do stopRecord  begin!!!====================");
                UploadStatManager.getInstance().stopStat();

                // Snapshots stop first, then audio capture and audio encoding, then video
                // encoding, so producers stop before their consumers.
                if (mSnapshotFilter.isCapturing()) {
                    mSnapshotFilter.stopCapture();
                }

                if (mAudioCaptureFilter != null) {
                    mAudioCaptureFilter.stop();
                }

                if (mAudioEncoderFilter != null) {
                    mAudioEncoderFilter.stop();
                }

                if (mVideoEncodeFilter.isEncoding()) {
                    mVideoEncodeFilter.stopEncode();
                }

                // The muxer is deinitialised last, after every encoder that writes into it has
                // stopped.
                mAudioEncoderFilter.deInit();
                mAudioProcessFilter.deInit();
                mAudioCaptureFilter.deInit();
                mMediaMuxerFilter.deInit();

                mGPUPreprocessFilter.setVerticalFlip(false); // recover the flip

                YYLog.info(this, "[tracer] do stopRecord end!!!=========================");
            }
        });
    }


    /**
     * Speed is stored in RecordConfig and pushed to the context; nothing here touches a running
     * encoder directly.
     */
    public void setRecordSpeed(float speed) {
        mRecordConfig.setRecordSpeed(speed);
        mVideoFilterContext.setRecordConfig(mRecordConfig);
        YYLog.info(VideoRecordSession.this, "[ymrsdk] set record speed:" + speed);
    }

    public void setVoiceChangeMode(int mode) {
        mRecordConfig.setVoiceChangeMode(mode);
        mVideoFilterContext.setRecordConfig(mRecordConfig);
        YYLog.info(VideoRecordSession.this, "[ymrsdk] set voice change mode:" + mode);
    }

    /**
     * The effect restart flag is applied as the GPU preprocessor's horizontal flip on
     * getWorker2().
     */
    private void setEffectIsRestart(final boolean isRestart) {
        mVideoFilterContext.getWorker2().post(new Runnable() {
            @Override
            public void run() {
                mGPUPreprocessFilter.setHorizontalFlip(isRestart);
            }
        });
    }

    public void setEmotionConfigFile(String filePath)
    {
        YYLog.info(TAG, "setEmotionConfigFile filePath="+filePath);
        // A null path resets the effect state: voice change mode 0 and restart false.
        if (filePath == null) {
            setVoiceChangeMode(0);
            setEffectIsRestart(false);
        } else {
            String jsonString = null;
            try {
                jsonString = FileUtils2.readFile(filePath);
                // A file that reads back as null is ignored silently, with no log and no state
                // change.
                if (jsonString == null) {
                    return;
                }
            } catch (IOException e) {
                YYLog.error(this, "[ymrsdk]setEmotionConfigFile read file error,file path:" + filePath);
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                // Each key is applied only when present and not JSON null, so a file with just one
                // key leaves the other setting as it was.
                if (!jsonObject.isNull("voiceChangeMode")) {
                    setVoiceChangeMode(jsonObject.optInt("voiceChangeMode"));
                    YYLog.info(this,"[ymrsdk]setEmotionConfigFile voice change mode:" + jsonObject.optInt("voiceChangeMode"));
                }
                if (!jsonObject.isNull("animationNeedRestart")) {
                    // Only the value 1 counts as true; for example, 2 or 0 both turn the restart
                    // flag off.
                    int isRestart = jsonObject.optInt("animationNeedRestart");
                    setEffectIsRestart(isRestart == 1);
                    YYLog.info(this,"[ymrsdk]setEmotionConfigFile animationNeedRestart:" + (isRestart == 1));
                }

            } catch (JSONException e) {
                YYLog.error(this, "[ymrsdk]setEmotionConfigFile parse json error,json string:" + jsonString);
            }
        }
    }

    /**
     * 设置录制文件的路径
     *
     * @param outputPath             输出文件的路径
     */
    public void setOutputPath(String outputPath) {
        // Stored in RecordConfig and pushed; startRecord reads the record file path through
        // RecordConfig, not through this argument.
        YYLog.info(VideoRecordSession.this, "[tracer] setOutputPath:" + outputPath);
        mRecordConfig.setOutputPath(outputPath);
        mVideoFilterContext.setRecordConfig(mRecordConfig);
    }

    /**
     * 设置错误监听
     *
     * @param errorListener      错误回调
     */
    public void setErrorListener(VideoRecordErrorListener errorListener) {

        // The listener is read from RecordConfig when startRecord fails or a camera fails to open.
        mRecordConfig.setErrorListener(errorListener);
        mVideoFilterContext.setRecordConfig(mRecordConfig);
    }


    /**
     * 设置滤镜
     *
     * @param filter  滤镜对象 若为null, 则无滤镜效果
     */
    public void setFilter(final GpuImageFilter filter) {

        YYLog.info(VideoRecordSession.this, "[tracer] setFilter");

        // Returns early once release has cleared the context.
        if (mVideoFilterContext == null || mVideoFilterContext.getWorker2() == null) {
            return;
        }

        mVideoFilterContext.getWorker2().post(new Runnable() {
            @Override
            public void run() {
                // A null filter is replaced by a plain GpuImageFilter, which the Javadoc describes
                // as no filter effect.
                mGPUPreprocessFilter.setFilterOutput(filter == null? new GpuImageFilter():filter);
            }
        });
    }

    /**
     * Runs the preview start inline when getWorker2() is already started, otherwise posts the same
     * steps; capture init must come first, since its surface texture is passed to the camera.
     */
    private void startPreview(final YMRCameraInfo cameraInfo) {
        YYLog.info(VideoRecordSession.this, "startPreview mCameraFacingFront=" + cameraInfo.facingFront);
        if(mVideoFilterContext.getWorker2().isStarted()) {
            mCameraCaptureFilter.init();
            mGPUPreprocessFilter.init(cameraInfo.previewWidth, cameraInfo.previewHeight);
            YMRCameraMgr.getInstance().startPreview(cameraInfo.getCameraId(), mCameraCaptureFilter.getSurfaceTexture());
            ConfigManager.getInstance(mVideoFilterContext.getContext()).applyConfig();
        } else {
            mVideoFilterContext.getWorker2().post(new Runnable() {
                @Override
                public void run() {
                    mCameraCaptureFilter.init();
                    mGPUPreprocessFilter.init(cameraInfo.previewWidth, cameraInfo.previewHeight);
                    YMRCameraMgr.getInstance().startPreview(cameraInfo.getCameraId(), mCameraCaptureFilter.getSurfaceTexture());
                    ConfigManager.getInstance(mVideoFilterContext.getContext()).applyConfig();
                }
            });
        }
    }
    //---------------------------------------- lifecylcle -------------------------------------------

    /**
     * procedure activity into onPause
     */
    public void onPause() {
        // Recording is stopped before the camera is closed, so no frames are delivered to the
        // encoder from a closing camera.
        stopRecord();
        releaseCamera();
    }

    /**
     * procedure activity into onResume
     */
    public void onResume() {
        // ConfigManager is obtained here with the session context before the camera opens; the
        // call result is not kept.
        ElbeDexManager.setInitialized(true);
        ConfigManager.getInstance(mContext);
        openCamera();
    }

    //---------------------------------------- lifecylcle -------------------------------------------
    private void openCamera() {

        // Opens the configured camera with precise resolution mode; the cast requires the session
        // context to be an Activity.
        final long linkID = YMRCameraMgr.getInstance().openCamera(mRecordConfig.getCameraId(),
                (RecordConfig) mRecordConfig, (Activity) mContext, YMRCameraMgr.CameraResolutionMode.CAMERA_RESOLUTION_PRECISE_MODE);

        // The ID is stored even when it is -1, so the flash and parameter getters see a closed
        // camera after a failed open.
        mCurrentCameraLinkID.set(linkID);
        mTouchEventDeal.setCameraLinkID(linkID);

        if (-1 == linkID) {
            YYLog.e("[camera]", "VideoRecordInternalCamDecouple openCamera fail");
        } else {
            if (mVideoEncodeFilter != null) {
                //post a task
                final WeakReference<DefaultEncoderContext> wrMediaFilterContext = new WeakReference<>(mVideoFilterContext);
                    // The task holds the context only weakly and does nothing if it has been
                    // collected.
                    mVideoFilterContext.getWorker2().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            DefaultEncoderContext mediaFilterContext = wrMediaFilterContext.get();
                            if (mediaFilterContext != null) {

                                // Orientation tracking starts only after a successful open;
                                // release and the wrapped onStop disable it.
                                if (mOrientationEventListener != null) {
                                    mOrientationEventListener.enable();
                                }

                                // When no preview info has arrived yet, the manager is asked to
                                // load it; the preview below starts only if mYMRCameraInfo is
                                // non-null when this line finishes.
                                if (mYMRCameraInfo == null) {
                                    YMRCameraMgr.getInstance().loadCameraInfo(mRecordConfig.getCameraId());
                                }
                                if (mYMRCameraInfo != null) {
                                    YYLog.info(this, "openCamera  " + mYMRCameraInfo.toString());
                                    YYLog.info(this, "startPreview mCameraFacingFront=" + mYMRCameraInfo.facingFront);
                                    // Same order as startPreview: capture init, preprocessor init
                                    // at preview size, preview on the capture surface texture,
                                    // then ConfigManager applies its settings.
                                    mCameraCaptureFilter.init();
                                    mGPUPreprocessFilter.init(mYMRCameraInfo.previewWidth, mYMRCameraInfo.previewHeight);
                                    YMRCameraMgr.getInstance().startPreview(mYMRCameraInfo.getCameraId(), mCameraCaptureFilter.getSurfaceTexture());
                                    ConfigManager.getInstance(mediaFilterContext.getContext()).applyConfig();
                                }
                            }
                        }
                    });
                }
            }
    }

    protected void releaseCamera() {
        // Closes the camera through the manager; onCameraRelease then clears the stored preview
        // info for that ID.
        YMRCameraMgr.getInstance().closeCamera();
    }

    protected void releaseRecorder() {
        // Stops orientation updates without touching the encoders or the camera.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
    }

    /**
     * The new bit rate is stored in RecordConfig at once and copied into the live video params on
     * getWorker2() when both exist.
     */
    public void setBitRate(final int bitRate) {

        mRecordConfig.setBitRate(bitRate);

        if (mVideoFilterContext != null) {

            final WeakReference<DefaultEncoderContext> wrVideoFilterContext = new WeakReference<DefaultEncoderContext>(mVideoFilterContext);
            mVideoFilterContext.getWorker2().post(new Runnable() {
                @Override
                public void run() {
                    DefaultEncoderContext context = wrVideoFilterContext.get();
                    if (context != null) {
                        VideoEncoderConfig videoParams = context.getVideoParams();
                        if (videoParams != null) {
                            // Changes the same VideoEncoderConfig object startRecord passes to
                            // startEncode, so it applies to the next start.
                            videoParams.bitRate = bitRate;
                        }
                    }
                }
            });
        }
    }

    /**
     * Same pattern as setBitRate: RecordConfig now, live video params later on getWorker2().
     */
    public void setFrameRate(final int frameRate) {
        mRecordConfig.setFrameRate(frameRate);

        if (mVideoFilterContext != null) {
            final WeakReference<DefaultEncoderContext> wrVideoFilterContext = new WeakReference<DefaultEncoderContext>(mVideoFilterContext);
            mVideoFilterContext.getWorker2().post(new Runnable() {
                @Override
                public void run() {
                    DefaultEncoderContext context = wrVideoFilterContext.get();
                    if (context != null) {
                        VideoEncoderConfig videoParams = context.getVideoParams();
                        if (videoParams != null) {
                            videoParams.frameRate = frameRate;
                        }
                    }
                }
            });
        }
    }
    /**
     * 设置视频输出的分辨率
     * @param videoWidth
     * @param videoHeight
     */
    public void setVideoSize(final int videoWidth, final int videoHeight) {
        // Width and height go to RecordConfig, the session manager label (for example "720x1280")
        // and the live video params.
        mRecordConfig.setVideoWidth(videoWidth);
        mRecordConfig.setVideoHeight(videoHeight);
        RecordSessionManager.getInstance().setResolution(videoWidth + "x" + videoHeight);

        if (mVideoFilterContext != null) {
            final WeakReference<DefaultEncoderContext> wrVideoFilterContext = new WeakReference<DefaultEncoderContext>(mVideoFilterContext);
            mVideoFilterContext.getWorker2().post(new Runnable() {
                @Override
                public void run() {
                    DefaultEncoderContext context = wrVideoFilterContext.get();
                    if (context != null) {
                        VideoEncoderConfig videoParams = context.getVideoParams();
                        if (videoParams != null) {
                            videoParams.setVideoSize(videoWidth, videoHeight);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置录制监听
     *
     * @param record  录制监听
     */
    public void setRecordListener(final RecordListener record) {

        // Wraps the caller's listener so onStop also disables orientation tracking; record must be
        // non-null, since each callback forwards to it.
        RecordListener recordlistener = new RecordListener() {

            @Override
            public void onProgress(float duration) {
                record.onProgress(duration);
            }

            @Override
            public void onStart(boolean startSuccess) {
                record.onStart(startSuccess);
            }

            @Override
            public void onStop(final boolean stopSuccess) {
                    record.onStop(stopSuccess);
                releaseRecorder();
            }
        };
        // Stored in RecordConfig and pushed to the context, where startRecord reads it through
        // getRecordListener.
        mRecordConfig.setRecordListener(recordlistener);
        if (mVideoFilterContext != null) {
            mVideoFilterContext.setRecordConfig(mRecordConfig);
        }
    }

    public void setFlashMode(String flashMode) {
        // Flash changes are sent only while a camera link is open.
        if (mCurrentCameraLinkID.get() != -1) {
            YMRCameraMgr.getInstance().setFlashMode(mRecordConfig.getCameraId(), flashMode);
        }
    }

    public void setFaceDetectionListener(final FaceDetectionListener listener) {
        if (mVideoFilterContext != null) {
            // The listener is passed to the GPU preprocessor on getWorker2(); a call after release
            // is ignored.
            mVideoFilterContext.getWorker2().post(new Runnable() {
                @Override
                public void run() {
                    if (mGPUPreprocessFilter != null) {
                        mGPUPreprocessFilter.setFilterParams(listener);
                    }
                }
            });
        }
    }
    //----------------------------implements Callback------------------------------

    /**
     * surfaceCreated
     * @param holder
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // The surface is wrapped with size 0x0 here; surfaceChanged supplies the real size right
        // after.
        final AbstractSurfaceInfo surfaceInfo = DeviceSupport.createSurfaceInfo(holder, 0, 0);

        if (mVideoFilterContext != null) {
            // Preview surface changes run on getWorker(), so they stay in order with startRecord
            // and stopRecord work.
            mVideoFilterContext.getWorker().post(new Runnable() {

                @Override
                public void run() {
                    if (mPreviewFilter != null) {
                        mPreviewFilter.setSurface(surfaceInfo);
                    }
                }
            });
        }
    }

    /**
     * surfaceChanged
     * @param holder
     * @param format
     * @param width
     * @param height
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Wraps the holder with the new size and replaces the preview surface.
        final AbstractSurfaceInfo surfaceInfo = DeviceSupport.createSurfaceInfo(holder, width, height);

        if (mVideoFilterContext != null) {
            mVideoFilterContext.getWorker().post(new Runnable() {

                @Override
                public void run() {
                    if (mPreviewFilter != null) {
                        mPreviewFilter.setSurface(surfaceInfo);
                    }
                }
            });
        }

        // The touch handler gets the new size on the calling thread, not on a worker.
        mTouchEventDeal.surfaceChanged(width, height);
    }

    /**
     * surfaceDestroyed
     * @param holder
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        if (mVideoFilterContext != null) {
            mVideoFilterContext.getWorker().post(new Runnable() {

                @Override
                public void run() {
                    if (mPreviewFilter != null) {
                        // The preview drops its surface on the worker once the view's surface is
                        // destroyed.
                        mPreviewFilter.releaseSurface();
                    }
                }
            });
        }
    }

    //---------------------------------------- implements Callback end---------------------------
    public void switchCamera() {
        YYLog.info(VideoRecordSession.this, "[camera] [trace] switchCamera, current camera ID:" + mRecordConfig.getCameraId());
        // With one camera there is nothing to switch to, and the call changes nothing.
        if (Camera.getNumberOfCameras() == 1) {
            return;
        }

        // Toggles between IDs 0 and 1; any other ID, such as 2, becomes 0.
        if (mRecordConfig.getCameraId() == 0) {
            mRecordConfig.setCameraId(1);
        } else {
            mRecordConfig.setCameraId(0);
        }
        if (mVideoFilterContext != null) {
            mVideoFilterContext.setRecordConfig(mRecordConfig);
        }

        // The old camera is closed and ConfigManager reset before opening the new one, so the new
        // camera starts without the previous camera's applied settings.
        releaseCamera();

        //reset ConfigManager
        ConfigManager.getInstance(mContext).resetConfig();

        openCamera();
    }

    /**
     * beauty param, in float
     * @param param
     */
    public void setBeautyParam(final float param) {

        // Applied to the GPU preprocessor's intensity on getWorker2(); the value is not stored in
        // RecordConfig.
        mVideoFilterContext.getWorker2().post(new Runnable() {
            @Override
            public void run() {
                if (mGPUPreprocessFilter != null) {
                    mGPUPreprocessFilter.setIntensity(param);
                }
            }
        });
    }

    /**
     * face thin param, in float
     * @param param
     */
    public void setThinFaceParam(final float param) {

        // The value goes to the preprocessor's setSmoothness on getWorker2() and to
        // ConfigManager's thin face setting.
        mVideoFilterContext.getWorker2().post(new Runnable() {
            @Override
            public void run() {
                if (mGPUPreprocessFilter != null) {
                    mGPUPreprocessFilter.setSmoothness(param);
                }
            }
        });

        // ConfigManager keeps the value, which applyConfig later reapplies when a preview starts.
        ConfigManager.getInstance(mVideoFilterContext.getContext()).setThinFace(param);

    }

    /**
     * 贴纸效果参数
     * @param param
     */
    public void setStickerEffectParam(final float param) {
        // The sticker parameter is passed to the preprocessor's setBrightness on getWorker2().
        mVideoFilterContext.getWorker2().post(new Runnable() {
            @Override
            public void run() {
                if (mGPUPreprocessFilter != null) {
                    mGPUPreprocessFilter.setBrightness(param);
                }
            }
        });
    }

    /**
     * 贴纸效果文件路径
     * @param path
     */
    public void setStickerEffectFilePath(final String path) {
        // The path goes to the preprocessor on getWorker2() and to ConfigManager, so a later
        // preview start can apply it again.
        mVideoFilterContext.getWorker2().post(new Runnable() {
            @Override
            public void run() {
                if (mGPUPreprocessFilter != null) {
                    mGPUPreprocessFilter.setFilterResource(path);
                }
            }
        });
        ConfigManager.getInstance(mVideoFilterContext.getContext()).setStickerPath(path);
    }

    public Camera.Parameters getCameraParameters() {
        // Returns null while no camera link is open, that is, while the last open ID is -1.
        if (mCurrentCameraLinkID.get() != -1) {
            return YMRCameraMgr.getInstance().getCameraParameters(mRecordConfig.getCameraId());
        } else {
            return null;
        }
    }

    public boolean setCameraParameters(Camera.Parameters parameters) {
        // Returns false without contacting the camera when no link is open; otherwise returns the
        // manager's result.
        if (mCurrentCameraLinkID.get() != -1) {
            return YMRCameraMgr.getInstance().setCameraParameters(mRecordConfig.getCameraId(), parameters);
        } else {
            return false;
        }
    }

    public Camera.CameraInfo getCameraInfo() {

        // Null when no camera link is open.
        if (mCurrentCameraLinkID.get() != -1) {
            return YMRCameraMgr.getInstance().getCameraInfo(mRecordConfig.getCameraId());
        } else {
            return null;
        }
    }

    public void release() {
        // Set first so that any cleanup callback from here on drops the component references.
        mRelease.set(true);
        YYLog.info(VideoRecordSession.this, "[tracer] release begin");
        // The listener is disabled and dropped, so later releaseRecorder calls find null.
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }

        releaseRecorder();
        // The camera is closed and the session stops listening for camera events before recording
        // is stopped.
        YMRCameraMgr.getInstance().closeCamera();
        YMRCameraMgr.getInstance().removeListener(this);

        // stopRecord posts its teardown to getWorker() while the context still exists, so it is
        // queued before the context is nulled below.
        stopRecord();

        // With a worker, audio capture is deinitialised there, after the stop teardown.
        if (mVideoFilterContext == null) {
            mAudioCaptureFilter.deInit();
        }

        if (mVideoFilterContext != null) {

            // Audio and muxer teardown and the ElbeDexManager release are queued on getWorker2()
            // before getWorker() is told to quit.
            mVideoFilterContext.getWorker2().post(new Runnable() {

                @Override
                public void run() {

                    mAudioCaptureFilter.deInit();
                    mAudioProcessFilter.deInit();
                    mAudioEncoderFilter.deInit();
                    mMediaMuxerFilter.deInit();
                    ElbeDexManager.release();
                }
            });
            mVideoFilterContext.getWorker().quit();
            // From here on, every method that checks mVideoFilterContext becomes a no-op.
            mVideoFilterContext =null;
        }

        // Clears the listener on the RecordConfig singleton so it no longer refers to this
        // session's wrapper.
        RecordConfig.getInstance().setRecordListener(null);

        YYLog.info(VideoRecordSession.this, "[tracer] VideoRecordSession release end !!");
        // Hardware codec state prepared by initHwCodec in the constructor is reset last.
        HwCodecHelper.resetHwCodec();
    }


    /**
     * GOP size is stored and pushed with RecordConfig only; live video params are not updated
     * here.
     */
    public void setVideoGopSize(int gopSize) {
        mRecordConfig.setVideoGopSize(gopSize);
        if(mVideoFilterContext!=null){
            mVideoFilterContext.setRecordConfig(mRecordConfig);
        }
    }

    @Override
    public void onCameraOpenSuccess(int cameraID) {
        // Success is only logged; preview start is driven by openCamera and
        // onCameraPreviewParameter.
        YYLog.i("[camera]", "onCameraOpenSuccess cameraID=" + cameraID);
    }

    @Override
    public void onCameraOpenFail(int cameraID, String reason) {
        YYLog.i("[camera]", "onCameraOpenFail cameraID=" + cameraID + " reason=" +reason);
        // A failed open is reported with error code 3 and the manager's reason string.
        if (mRecordConfig.getErrorListener() != null) {
            mRecordConfig.getErrorListener().onVideoRecordError(3, reason);
        }
    }

    @Override
    public void onCameraPreviewParameter(final int cameraID, final YMRCameraInfo cameraInfo) {

        YYLog.i("[camera]", "onCameraPreviewParameter cameraID=" + cameraID);

        if (mVideoFilterContext != null && mVideoFilterContext.getWorker2() != null) {
            //post a task
            final WeakReference<DefaultEncoderContext> wrVideoFilterContext = new WeakReference<DefaultEncoderContext>(mVideoFilterContext);
            // The info is copied into a new YMRCameraInfo on getWorker2(), so it is read on the
            // same worker as openCamera's preview task.
            mVideoFilterContext.getWorker2().post(new Runnable() {
                @Override
                public void run() {
                    // The field is set even if the context has been collected; only the context
                    // update depends on it.
                    mYMRCameraInfo = new YMRCameraInfo(cameraInfo);
                    DefaultEncoderContext videoFilterContext = wrVideoFilterContext.get();
                    if (videoFilterContext != null) {
                        videoFilterContext.setCameraInfo(mYMRCameraInfo);
                        YYLog.info(this, "onCameraPreviewParameter, mYMRCameraInfo " + mYMRCameraInfo.toString());
                    }
                }
            });
        }
    }

    @Override
    public void onCameraRelease(final int cameraID) {

        YYLog.i("[camera]", "onCameraRelease cameraID=" + cameraID);

        if (mVideoFilterContext != null && mVideoFilterContext.getWorker2() != null) {
            //post a task
            final WeakReference<DefaultEncoderContext> wrVideoFilterContext = new WeakReference<DefaultEncoderContext>(mVideoFilterContext);

            mVideoFilterContext.getWorker2().post(new Runnable() {
                @Override
                public void run() {

                    // Info is cleared only for the matching camera; for example, releasing camera
                    // 0 while the stored info is for camera 1 leaves it in place.
                    if (mYMRCameraInfo != null && mYMRCameraInfo.getCameraId() == cameraID) {
                        YYLog.info(this, "onCameraRelease, mYMRCameraInfo " + mYMRCameraInfo.toString());
                        mYMRCameraInfo = null;

                        DefaultEncoderContext videoFilterContext = wrVideoFilterContext.get();
                        if (videoFilterContext != null) {
                            videoFilterContext.setCameraInfo(mYMRCameraInfo);
                        }
                    }
                }
            });
        }
    }

    public void setCodeName(String codeName) {
        // Writes a static field on MediaRecordFactory, so the value is shared by every session.
        MediaRecordFactory.mCodeName = codeName;
    }

    /**
     * 触摸响应的监听接口
     * @param listener
     */
    public void setTouchListener(VideoRecordTouchListener listener) {

        // Forwards to the touch handler set up in the constructor.
        mTouchEventDeal.setTouchListener(listener);
    }

    /**
     * 是否能够硬编码
     */
    public boolean isRecordEnabeled() {

        // Reports whether MediaCodecTester finds hardware H.264 encoding usable on this device.
        return MediaCodecTester.testHard264Enable();
    }

    /**
     * 设置录制快照
     * @param snapshotFilePath  快照保存文件夹
     * @param snapshotFileNamePrefix 快照文件名字前缀
     * @param frequency  截屏频率(每秒时长)
     */
    public void setRecordSnapShot(String snapshotFilePath, String snapshotFileNamePrefix, float frequency) {
        // These values are only stored in RecordConfig; the SnapshotFilter was built with this
        // same object and reads them when startRecord calls startCapture.
        mRecordConfig.setSnapShotPath(snapshotFilePath);
        mRecordConfig.setSnapShotFileNamePrefix(snapshotFileNamePrefix);
        mRecordConfig.setSnapFrequency(frequency);
    }
}
