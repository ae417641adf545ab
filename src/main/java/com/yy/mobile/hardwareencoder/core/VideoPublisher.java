/*
 * Turns encoder output into FrameData records and hands each one to the MediaEngine singleton.
 * Input can be MediaCodec buffers, software-encoder JVideoEncodedData or raw byte arrays. On every
 * path, offset holds the byte count, length the presentation time, width the decode time, height a
 * frame-type code (4 key, 5 SPS, 6 PPS, 1 or 2 other) and stride the codec. For MediaCodec input,
 * setMediaFormatChanged must run before the first codec-config buffer, because its sizes are used
 * to split that buffer. The cached sps/pps arrays and the six-second stats counters are shared by
 * both push paths.
 */
package com.yy.mobile.hardwareencoder.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.yy.mobile.hardwareencoder.softwareencoder.JVideoEncodedData;
import com.yy.mobile.http.BufferPool;
import com.yy.mobile.sdkwrapper.yylive.media.FrameData;
import com.yy.mobile.sdkwrapper.yylive.media.MediaEngine;
import com.yy.mobile.util.BytesUtil;
import com.yy.mobile.util.log.Logger2;
import com.garvato.core.media.VideoCodecType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class VideoPublisher {
    private static final String TAG = "VideoPublisher";

    private static final int BUFFER_SIZE = 800 * 1024;

    /**
     * Parameter-set bytes kept without a leading 4-byte start code; getSpsFrame and getPpsFrame
     * publish these arrays themselves, not copies.
     */
    private byte[] sps;
    private byte[] pps;
    /**
     * Byte counts taken from csd-0 and csd-1, reduced by 4 when the config buffer starts a set
     * with a start code.
     */
    private int spsSize;
    private int ppsSize;
    /**
     * Counters for the current stats window; lastStatsTime starts at 0, so the first non-config
     * frame always opens a new window.
     */
    private int bytesSent;
    private int frameCount;
    private int keyFrameCount;
    private long lastStatsTime;
    /**
     * Set once and never cleared here, so the listener hears about B frames at most once per
     * instance.
     */
    private boolean bFrameEnabled = false;
    private PublishListener listener = null;

    private BufferPool bufferPool;

    public VideoPublisher() {
        bufferPool = new BufferPool(BUFFER_SIZE);
    }

    public void setListener(PublishListener listener) {
        this.listener = listener;
    }

    /**
     * Only the sizes are kept; the parameter-set bytes are read later from the codec-config output
     * buffer. A null csd buffer leaves the previous sizes in place.
     */
    public void setMediaFormatChanged(MediaFormat format) {
        if(format == null) {
            Logger2.error(TAG, "setMediaFormatChanged error, format null!");
            return;
        }
        ByteBuffer sps = format.getByteBuffer("csd-0");
        ByteBuffer pps = format.getByteBuffer("csd-1");
        if (sps == null || pps == null) {
            Logger2.error(TAG, "setMediaFormatChanged error, csd-0:" + sps + ", csd-1:" + pps);
            return;
        }
        spsSize = sps.limit() - sps.position();
        ppsSize = pps.limit() - pps.position();

        Logger2.info(TAG, "setMediaFormatChanged spsSize:" + spsSize + ", ppsSize:" + ppsSize);
    }

    /**
     * Splits a codec-config buffer laid out as SPS then PPS, using the sizes from
     * setMediaFormatChanged. Example: a 12-byte csd-0 beginning 00 00 00 01 yields an 8-byte sps,
     * and reading continues straight into the PPS.
     */
    public void setVideoCodecConfigBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        if(buffer == null || bufferInfo == null) {
            Logger2.error(TAG, "setVideoCodecConfigBuffer error, buffer:" + buffer + ", bufferInfo:" + bufferInfo);
            return;
        }
        if(spsSize <= 0 || ppsSize <= 0) {
            Logger2.error(TAG, "setVideoCodecConfigBuffer error, should set setMediaFormatChanged first!");
            return;
        }
        // The buffer is consumed with relative reads from here, so the caller's position changes.
        buffer.position(bufferInfo.offset);
        if(buffer.remaining() < (spsSize + ppsSize)) {
            Logger2.error(TAG, "setVideoCodecConfigBuffer error, buffer length error!");
            return;
        }

        // Annex-B start code 00 00 00 01 as read by getInt() in native byte order
        boolean isBigEndian = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
        int headOfData = isBigEndian ? 0x00000001 : 0x01000000;
        if (buffer.getInt() == headOfData) {
            spsSize -= 4;
        } else {
            // No start code matched, so the 4 bytes just read are rewound and become part of the
            // parameter set.
            buffer.position(buffer.position() - 4);
        }
        sps = bufferPool.getBuffer(spsSize);
        // get(byte[]) reads as many bytes as the array holds and throws BufferUnderflowException
        // if fewer remain.
        buffer.get(sps);

        if(buffer.getInt() == headOfData) {
            ppsSize -= 4;
        } else {
            buffer.position(buffer.position() - 4);
        }
        pps = bufferPool.getBuffer(ppsSize);
        buffer.get(pps);
        Logger2.info(TAG, "setVideoCodecConfigBuffer succeed, sps:" + BytesUtil.bytesToHexString(sps) + ", pps:" + BytesUtil.bytesToHexString(pps));
    }

    /**
     * Wraps already encoded data in a plain, unpooled FrameData holding its own copy of the first
     * size bytes; frameType 1 is published as key type 4, any other value as 1.
     */
    public void pushEncodedFrame(byte[] data, int size, long dts, long pts, int frameType) {
        FrameData frame = new FrameData();
        frame.data = new byte[size];
        System.arraycopy(data, 0, frame.data, 0, size);
        frame.offset = size;
        frame.width = (int)dts;
        frame.length = (int)pts;
        frame.height = frameType == 1 ? 4 : 1;
        frame.stride = 0;

        publish(frame);
    }

    /** Frame whose data array goes back to the buffer pool when it is reset. */
    public class PooledFrame extends FrameData {

        /**
         * Hands the data array back to the enclosing publisher's pool, so the array must not be
         * used after reset.
         */
        @Override
        public void reset() {
            super.reset();
            if (bufferPool != null) {
                bufferPool.returnBuffer(data);
            }
        }
    }

    /**
     * Maps an H.264 NAL header byte to a frame-type code via its low five bits, the NAL unit type.
     * Examples: 0x65 gives 4, 0x41 gives 1, 0x09 gives 255, and an unlisted type such as 7 falls
     * to 4.
     */
    public int getFrameTypeFromNal(int nal) {
        int frameType;
        switch (nal & 0x1f) {
            case 1:
                frameType = 1;
                // A byte of exactly 1 is type 1 with every upper bit zero; only that case returns
                // 2, which pushFrameBuffer reports as a B frame.
                if (nal == 1) frameType = 2;
                break;
            case 2:
                frameType = 1;
                break;
            case 3:
                frameType = 1;
                break;
            case 4:
                frameType = 1;
                break;
            case 5:
                frameType = 4;
                break;
            case 9:
            {
                frameType = 255;
                break;
            }
            default:
                frameType = 4;
        }
        return frameType;
    }

    /**
     * A codec-config buffer republishes SPS then PPS; any other buffer is copied into a
     * length-prefixed pooled frame, timestamped and published.
     */
    public void pushFrameBuffer(ByteBuffer frameBuffer, MediaCodec.BufferInfo bufferInfo, int pts, int dts) {

        if(frameBuffer == null || bufferInfo == null || bufferInfo.size <= 0) {
            Logger2.error(TAG, "pushFrameBuffer error, frameBuffer:" + frameBuffer + ", bufferInfo:" + bufferInfo);
            return;
        }

        boolean bKeyFrame = false;

        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            setVideoCodecConfigBuffer(frameBuffer, bufferInfo);
            // Still null when no config buffer has yet been split successfully; getSpsFrame would
            // otherwise throw on sps.length.
            if (sps == null || pps == null) {
                return;
            }
            Logger2.info(TAG, "publishVideoFrameBuffer push SPS PPS");
            publish(getSpsFrame());
            publish(getPpsFrame());
        } else {
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                bKeyFrame = true;
                ++keyFrameCount;
                if (!Logger2.isLogLevelAboveDebug()) {
                    Logger2.debug(TAG, "publishVideoFrameBuffer push key frame, size:" + bufferInfo.size);
                }
            }

            // The window is logged and reset before this frame is added to frameCount and
            // bytesSent. Example: 1,500,000 bytes in the window logs 1,500,000 * 8 / 6 = 2,000,000
            // bps.
            if(System.currentTimeMillis() - lastStatsTime >= 6 * 1000) {
                if (!Logger2.isLogLevelAboveDebug()) {
                    Logger2.debug(TAG, "publishVideoFrameBuffer bitRate:" + ((bytesSent * 8 / 6)) + "bps" + ", fps:" + (frameCount / 6) + ", 6s keyFrames:" + keyFrameCount);
                }

                frameCount = 0;
                keyFrameCount = 0;
                bytesSent = 0;
                lastStatsTime = System.currentTimeMillis();
            }

            ++frameCount;
            bytesSent += bufferInfo.size;

            byte[] frameArray = bufferPool.getBuffer(bufferInfo.size);

            // Replace the 4-byte start code with the big-endian NAL length
            int size = bufferInfo.size - 4;
            // The array holds a 4-byte prefix plus size payload bytes. Example: a 1000-byte buffer
            // gives size 996, written as 00 00 03 E4.
            frameArray[0] = (byte) ((size >>> 24) & 0xff);
            frameArray[1] = (byte) ((size >>> 16) & 0xff);
            frameArray[2] = (byte) ((size >>> 8) & 0xff);
            frameArray[3] = (byte) ((size) & 0xff);

            // Setting the limit as well bounds the copy to this frame; both values stay changed on
            // the caller's buffer.
            frameBuffer.position(bufferInfo.offset + 4);
            frameBuffer.limit(bufferInfo.offset + bufferInfo.size);

            frameBuffer.get(frameArray, 4, bufferInfo.size - 4);

            PooledFrame frame = new PooledFrame();
            frame.data = frameArray;
            frame.offset = bufferInfo.size;
            frame.stride = 0;

            // presentationTimeUs is in microseconds, so dividing by 1000 gives milliseconds; 0
            // falls back to the engine's tick count.
            int usPtsTick = (int)(bufferInfo.presentationTimeUs / 1000);
            frame.length = (usPtsTick == 0) ? MediaEngine.Instance.get().getTickCount() : usPtsTick;
            // Decode time sits 200 below the chosen value. Example: presentationTimeUs 5,000,000
            // with pts 0 gives length 5000 and width 4800.
            frame.width = (pts == 0) ? frame.length - 200 : pts - 200;
            // Index 4 is the NAL header byte right after the length prefix; the codec's key flag
            // takes priority over it.
            frame.height = bKeyFrame ? 4 : getFrameTypeFromNal(frameArray[4]);
            if (2 == frame.height && !bFrameEnabled) {
                Logger2.info(TAG, "publishVideoFrameBuffer B frame enable");
                bFrameEnabled = true;
                if (listener != null) {
                    listener.onMessage(":haveBFrame:true");
                }
            }

            publish(frame);
        }
    }

    /**
     * Software-encoder counterpart of pushFrameBuffer: SPS (type 5) and PPS (type 6) arrive as
     * separate buffers and each republishes only its own set, while frame bytes are copied
     * unchanged.
     */
    public void publishVideoFrameBuffer(JVideoEncodedData frameBuffer) {
        if (frameBuffer == null || frameBuffer.mDataLen <= 0) {
            Logger2.error(TAG, "publishVideoFrameBuffer frameBuffer error");
            return;
        }

        boolean bKeyFrame = false;

        if (frameBuffer.mFrameType == 5) {
            setVideoCodecConfig(frameBuffer);
            Logger2.info(TAG, "publishVideoFrameBuffer push SPS");
            publish(getSpsFrame());
        } else if (frameBuffer.mFrameType == 6) {
            setVideoCodecConfig(frameBuffer);
            Logger2.info(TAG, "publishVideoFrameBuffer push PPS");
            publish(getPpsFrame());
        } else {
            // Types 4 and 0 both count as key frames and are published as type 4.
            if (frameBuffer.mFrameType == 4 || frameBuffer.mFrameType == 0) {
                bKeyFrame = true;
                ++keyFrameCount;
                if (!Logger2.isLogLevelAboveDebug()) {
                    Logger2.debug(TAG, "publishVideoFrameBuffer push key frame, size:" + frameBuffer.mDataLen);
                }
            }

            if (System.currentTimeMillis() - lastStatsTime >= 6 * 1000) {
                if (!Logger2.isLogLevelAboveDebug()) {
                    Logger2.debug(TAG, "publishVideoFrameBuffer bitRate:" + ((bytesSent * 8 / 6)) + "bps" + ", fps:" + (frameCount / 6) + ", 6s keyFrames:" + keyFrameCount);
                }

                frameCount = 0;
                keyFrameCount = 0;
                bytesSent = 0;
                lastStatsTime = System.currentTimeMillis();
            }

            ++frameCount;
            bytesSent += frameBuffer.mDataLen;

            byte[] frameArray = bufferPool.getBuffer((int)frameBuffer.mDataLen);

            // Relative get: copies from mByteBuffer's current position and advances it.
            frameBuffer.mByteBuffer.get(frameArray, 0, (int)frameBuffer.mDataLen);

            PooledFrame frame = new PooledFrame();
            frame.data = frameArray;
            frame.offset = (int) frameBuffer.mDataLen;
            frame.stride = 0;
            // Timestamps are used without unit change or 200 offset; a zero mDts copies the
            // presentation value.
            frame.length = (frameBuffer.mPts == 0) ? MediaEngine.Instance.get().getTickCount() : (int)frameBuffer.mPts;
            frame.width = (frameBuffer.mDts == 0) ? frame.length : (int)frameBuffer.mDts;
            frame.height = bKeyFrame ? 4 : frameBuffer.mFrameType;

            publish(frame);

        }
    }

    /**
     * Replaces the cached sps or pps and its size with an exact-length copy of mDataLen bytes;
     * other frame types change nothing.
     */
    public void setVideoCodecConfig(JVideoEncodedData frameBuffer) {
        if(frameBuffer == null) {
            Logger2.error(TAG, "setVideoCodecConfigBuffer error, buffer:" + frameBuffer);
            return;
        }
        if (frameBuffer.mFrameType == 5) {
            spsSize = (int)frameBuffer.mDataLen;
            sps = new byte[spsSize];
            frameBuffer.mByteBuffer.get(sps, 0, spsSize);

            Logger2.info(TAG, "setVideoCodecConfigBuffer sps:" + BytesUtil.bytesToHexString(sps) + " sps size:"+spsSize);
        } else if (frameBuffer.mFrameType == 6) {
            ppsSize = (int)frameBuffer.mDataLen;
            pps = new byte[ppsSize];
            frameBuffer.mByteBuffer.get(pps, 0, ppsSize);

            Logger2.info(TAG, "setVideoCodecConfigBuffer pps:" + BytesUtil.bytesToHexString(pps) + " pps size:"+ppsSize);
        }
    }

    /**
     * Copies size bytes into a pooled array and passes the caller's frame type and timestamps
     * through unchanged.
     */
    public void publishEncodedData(byte[] data, int size, long pts, long dts, int frameType, VideoCodecType type) {
        PooledFrame frame = new PooledFrame();
        frame.data = bufferPool.getBuffer(size);
        System.arraycopy(data, 0, frame.data, 0, size);
        frame.offset = size;
        frame.length = (int)pts;
        frame.width = (int)dts;
        frame.height = frameType;

        // stride tells the engine the codec: 1 for H.265, 0 for everything else.
        if(type == VideoCodecType.HARD_CODEC_H264 || type == VideoCodecType.SOFT_CODEC_X264) {
            frame.stride = 0;
        } else if(type == VideoCodecType.HARD_CODEC_H265) {
            frame.stride = 1;
        } else {
            frame.stride = 0;
        }

        publish(frame);
    }


    private void publish(FrameData videoData) {
        MediaEngine.Instance.get().pushEncodedVideoData(videoData);
    }

    /**
     * Timestamps are 0 and type is 5; sps must be non-null or sps.length throws.
     */
    public FrameData getSpsFrame() {
        FrameData frame = new PooledFrame();
        frame.data = sps;
        frame.offset = sps.length;
        frame.length = 0;
        frame.width = 0;
        frame.height = 5;
        frame.stride = 0;

        return frame;
    }

    /**
     * Same as getSpsFrame but for pps, with type 6.
     */
    public FrameData getPpsFrame() {
        FrameData frame = new PooledFrame();
        frame.data = pps;
        frame.offset = pps.length;
        frame.length = 0;
        frame.width = 0;
        frame.height = 6;
        frame.stride = 0;

        return frame;
    }
}
