/*
 * Turns numbered media SDK messages into event objects posted on a shared EventBus. handleMessage
 * switches on msg.what, casts msg.obj to the MediaMessages type tied to that code, copies selected
 * fields into an event and posts it. A few codes only log, some filter their payload before
 * posting, and codes that are not listed are ignored. The handler keeps no state beyond the bus
 * and a log tag, so each message is handled on its own.
 */
package com.yy.mobile.sdkwrapper.yylive.media;

import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.medialib.video.MediaTypes;
import com.medialib.video.MediaMessages;
import com.yy.mobile.YYHandler;
import com.yy.mobile.EventBus;
import com.yy.mobile.sdkwrapper.yylive.media.event.ChannelMediaInfoEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.AudioCaptureVolumeEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.AudioCaptureEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.AudioEffectStopEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.AudioEffectVolumeEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.EncoderInfoEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.FirstFrameRenderNotify;
import com.yy.mobile.sdkwrapper.yylive.media.event.FlvHttpStatusEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.PacketLossDelayEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.PreviewSrcEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.ChannelAudioStateInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.AvStatEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.AudioChannelEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.NoVideoInfoEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.ForwardStatusInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.PlayAudioStateEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.RequestIFrameEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.RtmpClientStatusInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.RtmpMetaDataInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.RtmpPublishStatusEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.RtmpServerStatusInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.BroadCastGroupNotify;
import com.yy.mobile.sdkwrapper.yylive.media.event.CodeRateChangeEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.AnchorAvStatEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.StreamStatEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoEncodedFrameInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoStateEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.LineSwitchInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoMetaDataInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoPublisherStatEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoPublisherLossEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoSizeInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoRateEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoBitratePeerEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoViewerStatInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.VideoDecoderInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.LogInfoEvent;
import com.yy.mobile.sdkwrapper.yylive.media.event.AnchorInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.AudienceStreamConfigInfo;
import com.yy.mobile.sdkwrapper.yylive.media.event.AudioCaptureErrorEvent;
import com.yy.mobile.util.log.Logger2;

import java.util.HashMap;
import java.util.Map;

public class MediaVideoHandlerImpl extends YYHandler {

    /**
     * The only sink for events built in handleMessage. It is set once in the constructor and never
     * replaced.
     */
    private final EventBus eventBus;

    private static final String TAG = "ImHandler";

    /**
     * The looper goes to the YYHandler base. The bus is used on every message that posts, so it
     * must not be null.
     */
    public MediaVideoHandlerImpl(@NonNull Looper looper, @NonNull EventBus eventBus) {
        super(looper);
        this.eventBus = eventBus;
    }

    @Override
    public void handleMessage(Message msg) {
        // Each case casts msg.obj to one fixed message type, and a payload of another type throws
        // ClassCastException at the cast. Cases with a null check skip a null payload silently.
        // Cases without one require msg.obj to be set.
        switch (msg.what) {
            // Copies app id, uid, old line, new line and reason, in that order, into
            // LineSwitchInfo.
            case 101:
                MediaMessages.LineSwitchMsg lineSwitchInfo = (MediaMessages.LineSwitchMsg) msg.obj;

                if (lineSwitchInfo != null) {
                    eventBus.post(new LineSwitchInfo(
                        lineSwitchInfo.appId,
                        lineSwitchInfo.uid,
                        lineSwitchInfo.oldLine,
                        lineSwitchInfo.newLine,
                        lineSwitchInfo.reason));
                }
            break;

            // Unlike the other cases, this passes the whole viewer stream message to StreamInfo
            // instead of copying single fields.
            case 102: {
                MediaMessages.ViewerStreamMsg viewerStreamInfo = (MediaMessages.ViewerStreamMsg) msg.obj;

                if (viewerStreamInfo != null) {
                    eventBus.post(new StreamInfo(viewerStreamInfo));
                }

                break;
            }

            // The break sits after the closing brace, which has the same effect as one inside it.
            // The same layout is used in cases 201 to 205 and in the 300-range cases below.
            case 105: {
                MediaMessages.VideoDecoderMsg videoDecoderInfo = (MediaMessages.VideoDecoderMsg) msg.obj;

                if (videoDecoderInfo != null) {
                    eventBus.post(new VideoDecoderInfo(
                            videoDecoderInfo.uid,
                            videoDecoderInfo.streamId,
                            videoDecoderInfo.decoderType));
                }
            }

            break;
            // Anchor A/V stats here and code-rate level in case 107 read their payload with no
            // null check.
            case 106: {
                MediaMessages.AnchorAvStatMsg anchorAVStatInfo = (MediaMessages.AnchorAvStatMsg) msg.obj;
                eventBus.post(new AnchorAvStatEvent(
                    anchorAVStatInfo.uid, anchorAVStatInfo.stats));
                break;
            }
            case 107: {
                MediaMessages.CodeRateLevelMsg codeRateLevelInfo = (MediaMessages.CodeRateLevelMsg) msg.obj;
                eventBus.post(new CodeRateChangeEvent(
                    codeRateLevelInfo.appId, codeRateLevelInfo.uid, codeRateLevelInfo.level));
                break;
            }
            // Loss rate and delay are passed through as received, with no scaling or rounding.
            case 108: {
                MediaMessages.PacketLossDelayMsg packageLossAndDelayInfo = (MediaMessages.PacketLossDelayMsg) msg.obj;

                if (packageLossAndDelayInfo != null) {
                    eventBus.post(new PacketLossDelayEvent(
                            packageLossAndDelayInfo.uid,
                            packageLossAndDelayInfo.lossRate,
                            packageLossAndDelayInfo.delay));
                }

                break;
            }
            case 109: {
                MediaMessages.NoVideoMsg noVideoInfo = (MediaMessages.NoVideoMsg) msg.obj;

                if (noVideoInfo != null) {
                    eventBus.post(new NoVideoInfoEvent(noVideoInfo.streamId, noVideoInfo.reason));
                }

                break;
            }
            // Only logs, and only when the frame rate is greater than the decode rate. For
            // example, frameRate 25 with decodeRate 20 logs, while 20 against 25, or equal rates,
            // logs nothing. No event is posted either way.
            case 110: {
                MediaMessages.DecodeSlowMsg decodeSlowInfo = (MediaMessages.DecodeSlowMsg) msg.obj;

                if (decodeSlowInfo != null && decodeSlowInfo.frameRate > decodeSlowInfo.decodeRate) {
                    Logger2.info(TAG, "onDecodeSlowNotify streamId:" + decodeSlowInfo.streamId + ", bitRate:" + decodeSlowInfo.bitRate + ", frameRate:" + decodeSlowInfo.frameRate + ", decodeRate:"
                        + decodeSlowInfo.decodeRate + ", width:" + decodeSlowInfo.width + ", height:" + decodeSlowInfo.height, new Object[0]);
                }

                break;
            }
            // Log-only: the encode rate is written to the log and nothing is posted on the bus.
            case 119: {
                MediaMessages.EncodeSlowMsg encodeSlowInfo = (MediaMessages.EncodeSlowMsg) msg.obj;

                if (encodeSlowInfo != null) {
                    Logger2.info(TAG, "onEncodeSlowNotify encodeRate:" + encodeSlowInfo.encodeRate, new Object[0]);
                }

                break;
            }
            // The nested encoded-frame payload is flattened by toVideoEncodedFrameInfo into a
            // single event.
            case 309: {
                MediaMessages.VideoEncodedFrameMsg videoEncodedFrameInfo = (MediaMessages.VideoEncodedFrameMsg) msg.obj;
                if (videoEncodedFrameInfo != null) {
                    eventBus.post(toVideoEncodedFrameInfo(videoEncodedFrameInfo));
                }

                break;
            }
            // Encoder info, and likewise video size, first-frame render, broadcast group, audience
            // stream config, metadata and stream stat, read payload fields without a null check.
            case 122: {
                MediaMessages.EncoderInfoMsg encoderInfo = (MediaMessages.EncoderInfoMsg) msg.obj;
                eventBus.post(new EncoderInfoEvent(encoderInfo.encoderType, encoderInfo.width, encoderInfo.height));
                break;
            }
            case 123: {
                // Only the message is null-checked; its statMap is iterated directly, so it must
                // be present.
                MediaMessages.VideoViewerStatMsg videoStatInfo = (MediaMessages.VideoViewerStatMsg) msg.obj;
                if (videoStatInfo != null) {
                    // A fresh map is built for each message, keeping only each entry's bitRate.
                    // For example, statMap {1 -> BitrateStat with bitRate 800} becomes {1 -> 800},
                    // and an empty statMap posts an empty map.
                    Map<Integer, Integer> bitrates = new HashMap<Integer, Integer>();
                    for (Map.Entry<Integer, MediaMessages.BitrateStat> entry : videoStatInfo.statMap.entrySet()) {
                        bitrates.put(entry.getKey(), entry.getValue().bitRate);
                    }
                    eventBus.post(new VideoViewerStatInfo(videoStatInfo.uid, videoStatInfo.appId, bitrates));
                }

                break;
            }
            case 124: {
                // Same flattening as case 123, but the result goes out as a publisher stat event
                // instead of a viewer stat.
                MediaMessages.VideoPublisherStatMsg videoPublisherStatInfo = (MediaMessages.VideoPublisherStatMsg) msg.obj;

                if (videoPublisherStatInfo != null) {
                    Map<Integer, Integer> bitrates = new HashMap<Integer, Integer>();
                    for (Map.Entry<Integer, MediaMessages.BitrateStat> entry : videoPublisherStatInfo.statMap.entrySet()) {
                        bitrates.put(entry.getKey(), entry.getValue().bitRate);
                    }
                    eventBus.post(new VideoPublisherStatEvent(
                        videoPublisherStatInfo.uid, videoPublisherStatInfo.appId, bitrates));
                }

                break;
            }
            case 125: {
                MediaMessages.VideoSizeMsg videoSizeInfo = (MediaMessages.VideoSizeMsg) msg.obj;
                // Rotation is forwarded along with width and height, so receivers get the size
                // before rotation is applied.
                eventBus.post(new VideoSizeInfo(videoSizeInfo.streamId, videoSizeInfo.width, videoSizeInfo.height, videoSizeInfo.rotation));
                break;
            }
            case 126: {
                MediaMessages.FirstFrameRenderMsg firstFrameNotify = (MediaMessages.FirstFrameRenderMsg) msg.obj;
                eventBus.post(new FirstFrameRenderNotify(firstFrameNotify.uid, firstFrameNotify.streamId, firstFrameNotify.width, firstFrameNotify.height,
                    firstFrameNotify.timestamp));
                break;
            }
            case 127: {
                MediaMessages.BroadcastGroupMsg broadCastGroupInfo = (MediaMessages.BroadcastGroupMsg) msg.obj;
                eventBus.post(new BroadCastGroupNotify(broadCastGroupInfo.groupType, broadCastGroupInfo.groupId));
                break;
            }
            case 128: {
                MediaMessages.AudienceStreamConfigMsg audienceStreamConfigInfo = (MediaMessages.AudienceStreamConfigMsg) msg.obj;
                eventBus.post(new AudienceStreamConfigInfo(audienceStreamConfigInfo.config));
                break;
            }
            case 129: {
                MediaMessages.VideoMetaDataMsg videoMetaDataInfo = (MediaMessages.VideoMetaDataMsg) msg.obj;
                eventBus.post(new VideoMetaDataInfo(videoMetaDataInfo.uid, videoMetaDataInfo.publishId, videoMetaDataInfo.appId, videoMetaDataInfo.metaData));
                break;
            }
            case 113: {
                MediaMessages.VideoStateMsg videoStateInfo = (MediaMessages.VideoStateMsg) msg.obj;

                if (videoStateInfo != null) {
                    eventBus.post(new VideoStateEvent(videoStateInfo.state));
                }

                break;
            }
            case 114: {
                MediaMessages.VideoRateMsg videoRateInfo = (MediaMessages.VideoRateMsg) msg.obj;

                if (videoRateInfo != null) {
                    eventBus.post(new VideoRateEvent(
                            videoRateInfo.bitRate,
                            videoRateInfo.frameRate));
                }

                break;
            }
            case 115: {
                // Copies five fields: uid, sid, subSid, appId and status.
                MediaMessages.AnchorMsg anchorInfo = (MediaMessages.AnchorMsg) msg.obj;
                if (anchorInfo != null) {
                    eventBus.post(new AnchorInfo(
                            anchorInfo.uid, anchorInfo.sid, anchorInfo.subSid, anchorInfo.appId, anchorInfo.status
                    ));
                }
                break;
            }
            case 116: {
                MediaMessages.FlvHttpStatusMsg flvHttpStatusInfo = (MediaMessages.FlvHttpStatusMsg) msg.obj;
                if (flvHttpStatusInfo != null) {
                    // Logs before posting. The event takes publishId before flvId, the reverse of
                    // the log's order.
                    Logger2.info(TAG, "onFlvHttpStatusNotify uid:" + flvHttpStatusInfo.uid + ", flvId:" + flvHttpStatusInfo.flvId + ", publishId:"
                        + flvHttpStatusInfo.publishId + ", status:" + flvHttpStatusInfo.status, new Object[0]);
                    eventBus.post(new FlvHttpStatusEvent(
                            flvHttpStatusInfo.uid, flvHttpStatusInfo.publishId, flvHttpStatusInfo.flvId, flvHttpStatusInfo.status));
                }
                break;
            }
            case 118: {
                MediaMessages.StreamStatMsg streamStatInfo = (MediaMessages.StreamStatMsg) msg.obj;
                eventBus.post(new StreamStatEvent(streamStatInfo.appId, streamStatInfo.uid, streamStatInfo.stat));
                break;
            }
            case 130: {
                MediaMessages.VideoBitratePeerMsg videoBitratePeerNotify = (MediaMessages.VideoBitratePeerMsg) msg.obj;
                if (videoBitratePeerNotify != null) {
                    eventBus.post(new VideoBitratePeerEvent(videoBitratePeerNotify.uid, videoBitratePeerNotify.bitRate));
                }
                break;
            }
            case 131: {
                MediaMessages.VideoPublisherLossMsg videoPublisherLossNotifyInfo = (MediaMessages.VideoPublisherLossMsg) msg.obj;
                // Both the message and its statMap must be present before anything is logged or
                // looked up.
                if (videoPublisherLossNotifyInfo != null && videoPublisherLossNotifyInfo.statMap != null) {
                    Logger2.info(TAG, "onVideoPublisherLossNotifyInfo uid:" + videoPublisherLossNotifyInfo.uid + ", statMap:" + videoPublisherLossNotifyInfo.statMap, new Object[0]);
                    Integer lossState = videoPublisherLossNotifyInfo.statMap.get(MediaMessages.PublisherLossKey.LOSS_STATE);
                    // lossState is checked for null first, because comparing a null Integer with 1
                    // unboxes it and throws NullPointerException.
                    if (lossState != null) {
                        // Only a loss state of exactly 1 posts an event, always with true. A
                        // missing entry or any other value posts nothing, so no false event is
                        // ever sent from here.
                        if (lossState == 1) {
                            eventBus.post(new VideoPublisherLossEvent(videoPublisherLossNotifyInfo.uid, true));
                        }
                    }
                }
                break;
            }
            case 132: {
                // msg.obj is not read in this case; an event with no fields is posted after the
                // log line.
                Logger2.info(TAG, "onRequestIFrameInfo", new Object[0]);
                eventBus.post(new RequestIFrameEvent());
                break;
            }
            case 133: {
                MediaMessages.PreviewSrcMsg previewSrcInfo = (MediaMessages.PreviewSrcMsg) msg.obj;
                if (previewSrcInfo != null) {
                    // Maps srcType to a boolean: 0 gives false and any other value, such as 1 or
                    // -1, gives true.
                    eventBus.post(new PreviewSrcEvent(
                        previewSrcInfo.srcType == 0 ? false : true));
                }
                break;
            }
            case 134: {
                MediaMessages.LogMsg logInfo = (MediaMessages.LogMsg) msg.obj;
                if (logInfo != null) {
                    // Level and message text are forwarded unchanged, so receivers can route SDK
                    // log output on their own.
                    eventBus.post(new LogInfoEvent(
                        logInfo.level, logInfo.message));
                }
                break;
            }
            case 201: {
                // Cases 201 to 205 each null-check the payload and copy its fields into the
                // matching audio event.
                MediaMessages.ChannelAudioStateMsg channelAudioStateInfo = (MediaMessages.ChannelAudioStateMsg) msg.obj;

                if (channelAudioStateInfo != null) {
                    eventBus.post(new ChannelAudioStateInfo(channelAudioStateInfo.sid, channelAudioStateInfo.subSid, channelAudioStateInfo.state));
                }
            }

            break;
            case 202: {
                MediaMessages.AudioCaptureMsg audioCaptureInfo = (MediaMessages.AudioCaptureMsg) msg.obj;

                if (audioCaptureInfo != null) {
                    eventBus.post(new AudioCaptureEvent(audioCaptureInfo.state, audioCaptureInfo.reason));
                }
            }

            break;
            case 203: {
                MediaMessages.AudioChannelMsg audioChannelInfo = (MediaMessages.AudioChannelMsg) msg.obj;

                if (audioChannelInfo != null) {
                    eventBus.post(new AudioChannelEvent(audioChannelInfo.channels));
                }
            }

            break;
            case 204: {
                MediaMessages.AudioEffectStopMsg audioEffectStopInfo = (MediaMessages.AudioEffectStopMsg) msg.obj;

                if (audioEffectStopInfo != null) {
                    eventBus.post(new AudioEffectStopEvent(audioEffectStopInfo.effectId, audioEffectStopInfo.reason));
                }
            }

            break;
            case 205: {
                MediaMessages.AudioEffectVolumeMsg audioEffectVolumeInfo = (MediaMessages.AudioEffectVolumeMsg) msg.obj;

                if (audioEffectVolumeInfo != null) {
                    // Both volume and maxVolume are forwarded, so receivers can scale the current
                    // volume against the maximum.
                    eventBus.post(new AudioEffectVolumeEvent(
                            audioEffectVolumeInfo.effectId,
                            audioEffectVolumeInfo.volume,
                            audioEffectVolumeInfo.maxVolume));
                }
            }

            break;

            case 301: {
                MediaMessages.AvStatMsg avStatInfo = (MediaMessages.AvStatMsg) msg.obj;

                if (avStatInfo != null) {
                    // App id, uid and the stat object are passed in that order. The stat object is
                    // handed over by reference, not copied.
                    eventBus.post(new AvStatEvent(avStatInfo.appId, avStatInfo.uid, avStatInfo.stat));
                }
            }

            break;
            case 307: {
                MediaMessages.RtmpClientStatusMsg rtmpClientStatusInfo = (MediaMessages.RtmpClientStatusMsg) msg.obj;

                if (rtmpClientStatusInfo != null) {
                    // RTMP client status keeps app id, uid and status. The server status case
                    // further down keeps only app id and status.
                    eventBus.post(new RtmpClientStatusInfo(
                        rtmpClientStatusInfo.appId,
                        rtmpClientStatusInfo.uid,
                        rtmpClientStatusInfo.status));
                }
            }

            break;
            case 308: {
                MediaMessages.RtmpMetaDataMsg rtmpMetaDataInfo = (MediaMessages.RtmpMetaDataMsg) msg.obj;

                if (rtmpMetaDataInfo != null) {
                    eventBus.post(new RtmpMetaDataInfo(
                            rtmpMetaDataInfo.appId,
                            rtmpMetaDataInfo.metaData));
                }
            }

            break;
            case 222: {
                MediaMessages.ChannelMediaMsg channelMediaInfo = (MediaMessages.ChannelMediaMsg) msg.obj;

                if (channelMediaInfo != null) {
                    // The info type and info payload are forwarded together, so receivers branch
                    // on infoType to read info.
                    eventBus.post(new ChannelMediaInfoEvent(
                            channelMediaInfo.infoType, channelMediaInfo.info));
                }
            }

            break;
            case 303: {
                MediaMessages.RtmpPublishStatusMsg rtmpPublishStatusInfo = (MediaMessages.RtmpPublishStatusMsg) msg.obj;

                if (rtmpPublishStatusInfo != null) {
                    // Publish status is logged before it is posted, so the log line still appears
                    // if a subscriber throws.
                    Logger2.info(TAG, "onRtmpPublishStatusInfo appId:" + rtmpPublishStatusInfo.appId + ", status:" + rtmpPublishStatusInfo.status, new Object[0]);
                    eventBus.post(new RtmpPublishStatusEvent(
                        rtmpPublishStatusInfo.appId,
                        rtmpPublishStatusInfo.status));
                }
            }

            break;
            case 304: {
                MediaMessages.ForwardStatusMsg forwardStatusInfo = (MediaMessages.ForwardStatusMsg) msg.obj;

                if (forwardStatusInfo != null) {
                    Logger2.info(TAG, "onNotifyForwardStatusInfo appId:" + forwardStatusInfo.appId + ", status:" + forwardStatusInfo.status, new Object[0]);
                    // The event takes appId, status, uid and streamName in that order, which
                    // differs from the order in the log line.
                    eventBus.post(new ForwardStatusInfo(forwardStatusInfo.appId, forwardStatusInfo.status, forwardStatusInfo.uid, forwardStatusInfo.streamName));
                }
            }

            break;
            case 306: {
                MediaMessages.RtmpServerStatusMsg rtmpServerStatusInfo = (MediaMessages.RtmpServerStatusMsg) msg.obj;

                if (rtmpServerStatusInfo != null) {
                    eventBus.post(new RtmpServerStatusInfo(
                            rtmpServerStatusInfo.appId,
                            rtmpServerStatusInfo.status));
                }
            }

            break;
            case 206: {
                MediaMessages.PlayAudioStateMsg playAudioStateInfo = (MediaMessages.PlayAudioStateMsg) msg.obj;
                // The guard means the log string is concatenated only when isLogLevelAboveDebug
                // returns false. The payload appears only in this log line; the posted event
                // carries none of its fields.
                if (!Logger2.isLogLevelAboveDebug())
                    Logger2.debug(TAG, "onPlayAudioStateNotify playAudioStateInfo = " + playAudioStateInfo, new Object[0]);
                eventBus.post(new PlayAudioStateEvent());
                break;
            }
            case 208: {
                // Same pattern as case 206: the payload is only logged, and an event with no
                // fields is posted.
                MediaMessages.AudioCaptureErrorMsg audioCaptureErrorInfo = (MediaMessages.AudioCaptureErrorMsg) msg.obj;
                if (!Logger2.isLogLevelAboveDebug())
                    Logger2.debug(TAG, "onAudioCaptureErrorNotify AudioCaptureErrorInfo = " + audioCaptureErrorInfo, new Object[0]);
                eventBus.post(new AudioCaptureErrorEvent());
                break;
            }
            case 212: {
                // Unlike cases 206 and 208, the volume field is read for the event with no null
                // check, so this payload must be present.
                MediaMessages.AudioCaptureVolumeMsg audioCaptureVolumeInfo = (MediaMessages.AudioCaptureVolumeMsg) msg.obj;
                if (!Logger2.isLogLevelAboveDebug())
                    Logger2.debug(TAG, "onAudioCaptureVolume AudioCaptureVolumeInfo = " + audioCaptureVolumeInfo, new Object[0]);
                eventBus.post(new AudioCaptureVolumeEvent(audioCaptureVolumeInfo.volume));
                break;
            }
            // Codes that are not listed are ignored without logging, so a new SDK message type has
            // no effect until a case is added for it.
            default:
                break;
        }
    }

    /**
     * Copies thirteen fields of the nested encodedFrame in constructor order. The data and
     * extraData references are passed as they are, so the event shares those buffers with the
     * message. encodedFrame must not be null.
     */
    private VideoEncodedFrameInfo toVideoEncodedFrameInfo(MediaMessages.VideoEncodedFrameMsg frameInfo) {
        MediaTypes.EncodedFrameInfo in = frameInfo.encodedFrame;
        return new VideoEncodedFrameInfo(in.data, in.dataLength, in.pts, in.dts, in.frameType, in.encodeType, in.width, in.height, in.frameRate, in.bitRate,
                in.streamId, in.captureTime, in.extraData);
    }
}
