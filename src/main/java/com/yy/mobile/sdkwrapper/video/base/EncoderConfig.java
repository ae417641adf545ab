/*
 * Holds one library VideoEncoderConfig and exposes it in terms of VideoCodecType. Codec values
 * pass through CodecTypeConverter on the way in and on the way out.
 */
package com.yy.mobile.sdkwrapper.video.base;

import com.yy.mediaframework.base.VideoEncoderConfig;
import com.garvato.core.media.VideoCodecType;

public class EncoderConfig {
    private VideoEncoderConfig videoEncoderConfig;

    public EncoderConfig(){
        // Defaults to 544x960 at 24 fps with bitrate argument 1200, hardware H.264 and no extra
        // encode options.
        this(544,960,24,1200, VideoCodecType.HARD_CODEC_H264, null);
    }

    public EncoderConfig(int width, int height, int frameRate, int bps, VideoCodecType codecType, String encodeOptionExt) {
        videoEncoderConfig=new VideoEncoderConfig(width, height, frameRate, bps, CodecTypeConverter.toEncoderType(codecType),encodeOptionExt);
    }

    public void setEncodeType(VideoCodecType codecType) {
        videoEncoderConfig.setEncodeType(CodecTypeConverter.toEncoderType(codecType));
    }

    public String getEncodeParameter(){
        return videoEncoderConfig.mEncodeParameter;
    }

    public VideoCodecType getEncodeType(){
        // Reads the library's stored encoder type back through the converter, so unlisted types
        // come back as hardware H.264.
        return CodecTypeConverter.toCodecType(videoEncoderConfig.mEncodeType);
    }

    public VideoEncoderConfig getVideoEncoderConfig() {
        return videoEncoderConfig;
    }

}
