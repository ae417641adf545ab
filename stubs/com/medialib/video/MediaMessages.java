// Stand-in for the media library's notification payloads (com.medialib.video.MediaMessages),
// holding the fields that the library reads.
package com.medialib.video;

import java.util.Map;

public class MediaMessages {

    public static class PublisherLossKey {
        public static final int LOSS_STATE = 1;
    }

    public static class BitrateStat {
        public int bitRate;
    }

    public static class LineSwitchMsg {
        public int appId;
        public long uid;
        public int oldLine;
        public int newLine;
        public int reason;
    }

    public static class ViewerStreamMsg {
        public int appId;
        public long uid;
        public long streamId;
    }

    public static class VideoDecoderMsg {
        public long uid;
        public long streamId;
        public int decoderType;
    }

    public static class AnchorAvStatMsg {
        public long uid;
        public Map<Integer, Integer> stats;
    }

    public static class CodeRateLevelMsg {
        public int appId;
        public long uid;
        public int level;
    }

    public static class PacketLossDelayMsg {
        public long uid;
        public int lossRate;
        public int delay;
    }

    public static class NoVideoMsg {
        public long streamId;
        public int reason;
    }

    public static class DecodeSlowMsg {
        public long streamId;
        public int bitRate;
        public int frameRate;
        public int decodeRate;
        public int width;
        public int height;
    }

    public static class EncodeSlowMsg {
        public int encodeRate;
    }

    public static class VideoEncodedFrameMsg {
        public MediaTypes.EncodedFrameInfo encodedFrame;
    }

    public static class EncoderInfoMsg {
        public int encoderType;
        public int width;
        public int height;
    }

    public static class VideoViewerStatMsg {
        public long uid;
        public int appId;
        public Map<Integer, BitrateStat> statMap;
    }

    public static class VideoPublisherStatMsg {
        public long uid;
        public int appId;
        public Map<Integer, BitrateStat> statMap;
    }

    public static class VideoSizeMsg {
        public long streamId;
        public int width;
        public int height;
        public int rotation;
    }

    public static class FirstFrameRenderMsg {
        public long uid;
        public long streamId;
        public int width;
        public int height;
        public long timestamp;
    }

    public static class BroadcastGroupMsg {
        public int groupType;
        public long groupId;
    }

    public static class AudienceStreamConfigMsg {
        public String config;
    }

    public static class VideoMetaDataMsg {
        public long uid;
        public long publishId;
        public int appId;
        public Map<Integer, Integer> metaData;
    }

    public static class VideoStateMsg {
        public int state;
    }

    public static class VideoRateMsg {
        public int bitRate;
        public int frameRate;
    }

    public static class AnchorMsg {
        public long uid;
        public long sid;
        public long subSid;
        public int appId;
        public int status;
    }

    public static class FlvHttpStatusMsg {
        public long uid;
        public long flvId;
        public long publishId;
        public int status;
    }

    public static class StreamStatMsg {
        public int appId;
        public long uid;
        public Map<Integer, Integer> stat;
    }

    public static class VideoBitratePeerMsg {
        public long uid;
        public int bitRate;
    }

    public static class VideoPublisherLossMsg {
        public long uid;
        public Map<Integer, Integer> statMap;
    }

    public static class PreviewSrcMsg {
        public int srcType;
    }

    public static class LogMsg {
        public int level;
        public String message;
    }

    public static class ChannelAudioStateMsg {
        public long sid;
        public long subSid;
        public int state;
    }

    public static class AudioCaptureMsg {
        public int state;
        public int reason;
    }

    public static class AudioChannelMsg {
        public int channels;
    }

    public static class AudioEffectStopMsg {
        public int effectId;
        public int reason;
    }

    public static class AudioEffectVolumeMsg {
        public int effectId;
        public int volume;
        public int maxVolume;
    }

    public static class AvStatMsg {
        public int appId;
        public long uid;
        public Map<Integer, Integer> stat;
    }

    public static class RtmpClientStatusMsg {
        public int appId;
        public long uid;
        public int status;
    }

    public static class RtmpMetaDataMsg {
        public int appId;
        public Map<Integer, Integer> metaData;
    }

    public static class ChannelMediaMsg {
        public int infoType;
        public Map<Integer, Integer> info;
    }

    public static class RtmpPublishStatusMsg {
        public int appId;
        public int status;
    }

    public static class ForwardStatusMsg {
        public int appId;
        public int status;
        public long uid;
        public String streamName;
    }

    public static class RtmpServerStatusMsg {
        public int appId;
        public int status;
    }

    public static class PlayAudioStateMsg {
        public int state;
    }

    public static class AudioCaptureErrorMsg {
        public int error;
    }

    public static class AudioCaptureVolumeMsg {
        public int volume;
    }
}
