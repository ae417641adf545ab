/*
 * Supplies the recording policy and probes whether the device can run a surface-input H.264
 * hardware encoder. newMediaRecordPolicy always returns a MediaCodec-based policy and sets the
 * flag that isHWCodec reports. testVideoEncoderCrash configures and starts a throwaway AVC
 * encoder, reports any failure as true, and always tears the encoder down in its finally block
 * before returning.
 */
package com.zalsaza.mediarecord;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.zalsaza.api.common.CodecMode;
import com.zalsaza.mediarecord.mediacodec.MediacodecMediaRecordPolicy;
import com.zalsaza.utils.YYLog;

public class MediaRecordFactory
{
    /**
     * Starts true and is set true again by newMediaRecordPolicy, so isHWCodec returns true in all
     * the shown paths.
     */
    private static boolean sEnableMediacodec = true;

    private static String TAG = MediaRecordFactory.class.getSimpleName();

    public static volatile String mCodeName = null;

    static CodecMode mCodecMode = CodecMode.AUTO;

    public static boolean isHWCodec()
    {
        return sEnableMediacodec;
    }


    public static void setCodecMode(CodecMode mode)
    {
        mCodecMode = mode;
    }

    static IMediaRecordPolicy newMediaRecordPolicy()
    {
        sEnableMediacodec = true;
        return new MediacodecMediaRecordPolicy();
    }

    /**
     * Returns true if creating and starting a surface-input encoder fails.
     */
    @TargetApi(18)
    public static boolean testVideoEncoderCrash()
    {
        String mimeType = "video/avc";
        // Input surfaces need API 18, so older devices count as failing without any probe.
        if(Build.VERSION.SDK_INT < 18)
        {
            return true;
        }
        MediaCodec encoder = null;
        Surface surface = null;
        try
        {
            MediaFormat format = MediaFormat.createVideoFormat(mimeType, 720, 1280);
            // COLOR_FormatSurface declares that frames arrive through a Surface, which
            // createInputSurface requires.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

            //setting bitrate/framerate/IFrameInterval.
            format.setInteger(MediaFormat.KEY_BIT_RATE, 2000000);
            // At 2,000,000 bps and 30 fps with a 3-second keyframe interval, a keyframe falls
            // every 90 frames.
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

            // The bitrate-mode key and the CBR constant only exist from Lollipop on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
            }
            YYLog.i("YYVideoCodec", "testVideoEncoder mime:" + mimeType + ", MediaCodec format:" + format);
            encoder = MediaCodec.createEncoderByType(mimeType);
            YYLog.i("YYVideoCodec", "testVideoEncoder mime:" + mimeType + ", MediaCodec encoder:" + encoder.getName());
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            // Must come after configure and before start, as MediaCodec's state machine requires.
            surface = encoder.createInputSurface();
            encoder.start();
        } catch(Throwable t)
        {
            YYLog.e("YYVideoCodec", "testVideoEncoderCrash, mime:" + mimeType + ", reason:" + t);
            // Any Throwable, including errors from vendor codecs, counts as a crash; the finally
            // block still releases the encoder before this value is returned.
            return true;
        } finally
        {
            if (encoder != null)
            {
                // The surface is released before the encoder is stopped, and cleanup failures are
                // only logged, so they never change the probe result.
                try{
                    if(surface != null)
                    {
                        surface.release();
                    }
                    encoder.stop();
                    encoder.release();
                }catch (Throwable th)
                {
                    YYLog.e("YYVideoCodec", "release test encoder error! mime:" + mimeType + ", reason:" + th);
                }
            }
        }

        // Reached only when configure, surface creation and start all succeeded.
        return false;
    }
}
