/*
 * Wraps the recording policy passed to the constructor and forwards start, stop, release,
 * encoder-stop notification, the PBO flag and per-frame texture encoding to it. Alongside the
 * policy, init builds a VideoEncoderConfig from the RecordConfig, which callers read back through
 * getVideoEncoderConfig. release clears the policy, so after it only isRecording can still be
 * called.
 */
package com.zalsaza.mediarecord;

import android.content.Context;

import com.zalsaza.api.config.ApiConfig;
import com.zalsaza.gpuimage.reader.TextureImageReader;
import com.zalsaza.mediacodec.VideoEncoderType;
import com.zalsaza.mediacodec.VideoEncoderConfig;
import com.zalsaza.statistics.DebugConfig;

import java.nio.FloatBuffer;

public class MediaRecord
{
    private boolean DEBUG = DebugConfig.DEBUG_MediaRecord;
    private String TAG = MediaRecord.class.getSimpleName();

    private IMediaRecordPolicy mMediaRecordPolicy = null;
    /**
     * Stays null until init runs.
     */
    VideoEncoderConfig mVideoEncoderConfig = null;
    Context mAndroidContext = null;
    TextureImageReader mTextureImageReader = null;

    private int mInputVideoWidth = 0;
    private int mInputVideoHeight = 0;

    private int mTestCnt = 0;

    public MediaRecord(IMediaRecordPolicy policy, Context context)
    {
        mMediaRecordPolicy = policy;
        mAndroidContext = context;
    }

    public boolean startRecord()
    {
        return mMediaRecordPolicy.startRecord();
    }

    public void stopRecord()
    {
        mMediaRecordPolicy.stopRecord();
    }

    public void release()
    {
        // The policy is nulled after its own release; every forwarding method except isRecording
        // dereferences it, so none of them may be called afterwards.
        mMediaRecordPolicy.release();
        mMediaRecordPolicy = null;
    }

    public int notifyEncoderStop()
    {
        return mMediaRecordPolicy.notifyEncoderStop();
    }

    public boolean isRecording()
    {
        // Returns false once release has cleared the policy, rather than dereferencing null.
        if (mMediaRecordPolicy != null)
        {
            return mMediaRecordPolicy.isRecording();
        }
        else
        {
            return false;
        }
    }

    //tex存在纹理中,进行录制编码
    public void encodeVideoFrame(int tex_id, FloatBuffer tex_coord_buf, FloatBuffer shapeBuffer, int width, int height)
    {
        mMediaRecordPolicy.encodeVideoFrame(tex_id, tex_coord_buf,shapeBuffer, width, height);
    }

    /**
     * 编码参数属性记录
     */
    public void init(RecordConfig recordConfig) {
        // The policy receives the config before the encoder settings are built, so both see the
        // same RecordConfig.
        mMediaRecordPolicy.init(recordConfig);
        // Size, frame rate and bit rate come from the RecordConfig, but the encoder type is fixed
        // to software x264 here whatever policy was supplied.
        mVideoEncoderConfig = new VideoEncoderConfig(recordConfig.getVideoWidth() , recordConfig.getVideoHeight(), recordConfig.getFrameRate(), recordConfig.getBitRate(), VideoEncoderType.SOFT_ENCODER_X264, "");
        // Attaches the process-wide encode settings held by the ApiConfig singleton.
        mVideoEncoderConfig.setEncodeConfig(ApiConfig.getInstance().getEncodeConfig());
    }

    public void setInputVideoSize( int width, int height )
    {
        mInputVideoWidth = width;
        mInputVideoHeight = height;
    }

    public void setIsPboSupport(boolean support) {
        mMediaRecordPolicy.setIsPboSupport(support);
    }

    public VideoEncoderConfig getVideoEncoderConfig() {
        return mVideoEncoderConfig;
    }

    public Context getAndroidContext()
    {
        return mAndroidContext;
    }
}
