/*
 * Holds encoded audio and video samples until the MediaMuxer's tracks can be added, then starts
 * the muxer and replays the backlog in arrival order; samples after that go straight to the muxer.
 * addFormat stores a format and calls startMuxerIfReady, which needs both formats when
 * waitForAllTracks is true and only video otherwise. Before start, writeSampleData appends each
 * sample's bytes to one growing direct buffer and records its size, time and flags in
 * pendingSamples. At start the offsets are rebuilt from the sizes, and the callback fires after
 * addTrack and before muxer.start.
 */
package com.zalsaza.mediacodec.engine;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for adding samples to a {@link MediaMuxer} synchronously.
 * All samples added via {@code writeSampleData} are stored internally
 * and only written to the muxer after all tracks in the format are added.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class QueuedMuxer {

    private static final String LOG_TAG = "QueuedMuxer";

    /**
     * Starting capacity of the queue buffer; writeSampleData grows it as needed.
     */
    private static final int BUFFER_SIZE = 64 * 1024;
    private final MediaMuxer muxer;
    private final MuxerCallback listener;
    private ByteBuffer pendingBuffer;
    private final List<QueuedSample> pendingSamples;
    private MediaFormat audioFormat;
    private MediaFormat videoFormat;

    private int audioTrackIndex;

    private int videoTrackIndex;

    /**
     * Once true, writeSampleData bypasses the queue.
     */
    private boolean started;

    /**
     * 默认情况下，要等音频和视频两个format都添加完成，才调用MediaMuxer.start
     * 并把压住的sampleData输出。
     * 设置为false时，只要调用addFormat(SampleType.VIDEO,videoFormat);
     * 就可以启动muxer.start 输出压住的数据
     */
    private boolean waitForAllTracks = true;

    public QueuedMuxer(MediaMuxer muxer, MuxerCallback listener)
    {
        this.muxer = muxer;
        this.listener = listener;
        pendingSamples = new ArrayList<QueuedSample>();
        waitForAllTracks = true;
    }

    /**
     * Read only in startMuxerIfReady, so it must be set before the format that would start the
     * muxer arrives.
     */
    public void setWaitForAllTracks(boolean waitForAllTracks)
    {
        this.waitForAllTracks = waitForAllTracks;
    }

    public void addFormat(SampleType sampleType, MediaFormat mediaFormat) {
        switch (sampleType) {
            case AUDIO:
                audioFormat = mediaFormat;
                break;
            case VIDEO:
                videoFormat = mediaFormat;
                break;
            default:
                // The enum has only VIDEO and AUDIO, so this is reached only if constants are
                // added.
                throw new AssertionError();
        }

        startMuxerIfReady();
    }

    private void startMuxerIfReady() {
        if(waitForAllTracks)
        {
            if (audioFormat == null || videoFormat == null) {
                return;
            }

            videoTrackIndex = muxer.addTrack(videoFormat);
            audioTrackIndex = muxer.addTrack(audioFormat);
            listener.onTracksAdded();
        }
        else
        {
            if (videoFormat == null) {
                return;
            }
            videoTrackIndex = muxer.addTrack(videoFormat);
            listener.onTracksAdded();
        }

        muxer.start();
        started = true;

        // With no queued samples an empty buffer is used, so the flip and the loop below do
        // nothing.
        if (pendingBuffer == null) {
            pendingBuffer = ByteBuffer.allocate(0);
        }
        ((Buffer) pendingBuffer).flip();

        // After the flip the buffer holds all queued bytes from position 0, and each sample starts
        // at the sum of earlier sizes, e.g. sizes 100, 250 and 40 give offsets 0, 100 and 350.
        int offset = 0;
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        for (QueuedSample sample : pendingSamples) {
            sample.fillBufferInfo(bufferInfo, offset);
            muxer.writeSampleData(getTrackIndex(sample.type), pendingBuffer, bufferInfo);
            offset += sample.size;
        }

        // Drops the backlog and the buffer, since later samples are written directly.
        pendingSamples.clear();
        pendingBuffer = null;
    }

    public void writeSampleData(SampleType sampleType, ByteBuffer bb, MediaCodec.BufferInfo bufferInfo) {
        if (started) {
            muxer.writeSampleData(getTrackIndex(sampleType), bb, bufferInfo);
            return;
        }

        ((Buffer) bb).limit(bufferInfo.offset + bufferInfo.size);
        ((Buffer) bb).position(bufferInfo.offset);

        // The lines above narrow the caller's buffer to this sample's bytes, and the put below
        // advances its position to the limit.
        if (pendingBuffer == null) {
            pendingBuffer = ByteBuffer.allocateDirect(BUFFER_SIZE).order(ByteOrder.nativeOrder());
        }
        // A sample that does not fit moves the queue into a buffer twice as large, or as large as
        // needed.
        if (pendingBuffer.remaining() < bufferInfo.size) {
            // E.g. capacity 65536, position 60000 and a 10000-byte sample give max(131072, 70000)
            // = 131072; a 200000-byte sample gives 260000.
            ByteBuffer larger = ByteBuffer.allocateDirect(Math.max(pendingBuffer.capacity() * 2,
                    pendingBuffer.position() + bufferInfo.size)).order(ByteOrder.nativeOrder());
            ((Buffer) pendingBuffer).flip();
            // Copies the queued bytes from the flipped old buffer and leaves larger's position
            // after them, so appending continues there.
            larger.put(pendingBuffer);
            pendingBuffer = larger;
        }
        pendingBuffer.put(bb);
        // Time and flags are copied into final fields, so later changes to the passed BufferInfo
        // do not affect the queued sample; its offset is rebuilt at flush.
        pendingSamples.add(new QueuedSample(sampleType, bufferInfo.size, bufferInfo));
    }

    private int getTrackIndex(SampleType sampleType) {
        switch (sampleType)
        {
            case AUDIO:
                return audioTrackIndex;
            case VIDEO:
                return videoTrackIndex;
            default:
                throw new AssertionError();
        }
    }

    public static enum SampleType {
        VIDEO, AUDIO
    }

    /**
     * onTracksAdded runs after the tracks are added and before the muxer starts.
     */
    public static interface MuxerCallback {

        void onTracksAdded();

    }

    private static class QueuedSample {

        private final SampleType type;
        private final int size;
        private final long presentationTimeUs;
        private final int flags;

        private QueuedSample(SampleType type, int size, MediaCodec.BufferInfo bufferInfo) {
            this.type = type;
            this.size = size;
            presentationTimeUs = bufferInfo.presentationTimeUs;
            flags = bufferInfo.flags;
        }

        private void fillBufferInfo(MediaCodec.BufferInfo bufferInfo, int offset) {
            // One BufferInfo is reused for every queued sample during the flush, each time
            // overwritten with this sample's values.
            bufferInfo.set(offset, size, presentationTimeUs, flags);
        }

    }

}
