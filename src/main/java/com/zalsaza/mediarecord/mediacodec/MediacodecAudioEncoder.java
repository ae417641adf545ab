/*
 * Encodes raw audio frames with a MediaCodec encoder configured from the given output format, and
 * hands each encoded sample to a QueuedMuxer as the AUDIO track. Calls run in this order: init,
 * start, then pushToEncoder once per frame. pushToEncoder stamps each frame with the time since
 * start, blocks for an input buffer, then drains whatever output is ready. The first reported
 * format goes to the muxer, and each sample is written with a timestamp no lower than the previous
 * one. stopAudioRecord runs on a background executor: it signals end of stream, drains until the
 * encoder reports it, then stops the muxer's audio track.
 */
package com.zalsaza.mediarecord.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import com.zalsaza.api.common.SampleType;
import com.zalsaza.mediacodec.buffer.CodecBufferArray;
import com.zalsaza.mediarecord.AudioPacket;
import com.zalsaza.statistics.DebugConfig;
import com.zalsaza.utils.ExecutorUtils;
import com.zalsaza.utils.Timestamp;

import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(16)
public class MediacodecAudioEncoder {
    private static final String TAG = MediacodecAudioEncoder.class.getSimpleName();
    private static final boolean DEBUG = DebugConfig.DEBUG_MediacodecAudioEncoder;
    private static final boolean DEBUG_PTS = false;
    /**
     * This is the requested format passed to configure; mActualOutputFormat is the one the encoder
     * reports, and that is what the muxer receives.
     */
    private final MediaFormat mOutputFormat;
    private QueuedMuxer mQMuxer;
    private MediaCodec mEncoder;

    private boolean mEncoderStarted;
    private boolean mIsEncoderEOS;
    private CodecBufferArray mEncoderBuffers;
    /**
     * Set by the first INFO_OUTPUT_FORMAT_CHANGED; until then drainEncoder throws on any real
     * output buffer.
     */
    private MediaFormat mActualOutputFormat;
    /**
     * Timestamp of the last sample handed to the muxer, after getPTSUs has clamped it.
     */
    private long mWrittenPresentationTimeUs;
    /**
     * Wall time in microseconds taken at start(); it is zero before that and reset to zero once
     * the stop task finishes.
     */
    private long mRecordStartTimeUs = 0;

    /**
     * Reused for every dequeueOutputBuffer call; writeAudioFrame rewrites its presentationTimeUs
     * before muxing.
     */
    private MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
    /**
     * The last written timestamp, used by getPTSUs as the floor for the next sample.
     */
    private long mPrevOutputPTSUs = 0;

    public MediacodecAudioEncoder(QueuedMuxer mMuxer, MediaFormat audioFormat) {
        mOutputFormat = audioFormat;
        mQMuxer = mMuxer;
    }

    public void init() {
        try {
            mEncoder = MediaCodec.createEncoderByType(mOutputFormat.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            // A missing encoder for the mime type surfaces from init as an unchecked exception.
            throw new IllegalStateException(e);
        }
        // No surface and no crypto are given, so input arrives as byte buffers through
        // writeInputBuffer.
        mEncoder.configure(mOutputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    public MediaFormat getDeterminedFormat() {
        return mActualOutputFormat;
    }

    public void start() {
        mEncoder.start();
        // The buffer arrays are wrapped only after start, because the codec has no buffers before
        // then.
        mEncoderBuffers = new CodecBufferArray(mEncoder);

        mRecordStartTimeUs = Timestamp.getCurTimeInMicroSencods();
        mEncoderStarted = true;
    }

    public int pushToEncoder(AudioPacket audioPacket) {
        // The packet's own pts is overwritten. Example: a start at 5,000,000 us and a push at
        // 5,023,220 us give a pts of 23,220 us.
        audioPacket.pts = Timestamp.getCurTimeInMicroSencods() - mRecordStartTimeUs;

        encodeAudioFrame(audioPacket.data, audioPacket.pts);
        // Always returns 1, whatever the encode result.
        return 1;
    }

    public boolean encodeAudioFrame(byte[] buffer, long presentationTimeUs) {
        boolean result = false;
        // After end of stream the codec takes no more input, so the frame is dropped and false is
        // returned.
        if (mIsEncoderEOS) {
            Log.d(TAG, "AudioEncoder EOS !!!");
            return false;
        }

        writeInputBuffer(buffer, presentationTimeUs);

        // Drains with a zero timeout until nothing is ready; true means at least one output event
        // was handled.
        while (drainEncoder(0) != 0) {
            result = true;
        }

        return result;
    }

    public void writeInputBuffer(byte[] buf, long presentationTimeUs) {
        int index;

        while (true) {
            // A timeout of -1 waits for a free buffer; the loop repeats only if a negative index
            // still comes back.
            index = mEncoder.dequeueInputBuffer(-1);
            if (index >= 0) break;
        }

        final ByteBuffer buffer = mEncoderBuffers.getInputBuffer(index);
        buffer.clear();
        // The whole array is copied and its full length queued; a codec buffer smaller than
        // buf.length makes put throw BufferOverflowException.
        buffer.put(buf, 0, buf.length);
        mEncoder.queueInputBuffer(index, 0, buf.length, presentationTimeUs, 0);
    }

    /**
     * Returns 0 when no output is ready; 1 after a buffer-set change, a format change or a
     * codec-config buffer; and 2 after writing a sample or seeing end of stream.
     */
    public int drainEncoder(long timeoutUs) {
        int result = 0;
        int index = mEncoder.dequeueOutputBuffer(mBufferInfo, timeoutUs);

        switch (index) {
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                if (DEBUG) Log.d(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                // Later output indexes refer to the new buffers, so the array is rebuilt before
                // the next lookup.
                mEncoderBuffers = new CodecBufferArray(mEncoder);
                result = 1;
                break;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                if (mActualOutputFormat != null) {
                    throw new RuntimeException("Video output format changed twice.");
                }
                mActualOutputFormat = mEncoder.getOutputFormat();
                if (mActualOutputFormat == null) {
                    Log.e(TAG, "audio encoder actual output format is null");
                }
                // The format goes to the muxer even when it is null; in that case the problem is
                // only logged.
                mQMuxer.setOutputFormat(SampleType.AUDIO, mActualOutputFormat);
                result = 1;
                break;
            case MediaCodec.INFO_TRY_AGAIN_LATER:

                break;
            default:
                if (mActualOutputFormat == null) {
                    throw new RuntimeException("Could not determine actual output format.");
                }

                if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (DEBUG) Log.w(TAG, "AUDIO ENCODER : EOS ");
                    mIsEncoderEOS = true;
                    // Size and offset are zeroed, so the end-of-stream buffer is released without
                    // any data being written.
                    mBufferInfo.set(0, 0, 0, mBufferInfo.flags);
                    mEncoder.releaseOutputBuffer(index, false);
                    result = 2;
                    break;
                } else if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    if (DEBUG) Log.d(TAG, "drainEncoder : BUFFER_FLAG_CODEC_CONFIG");
                    // Codec config data, which should be passed by MediaFormat.

                    mEncoder.releaseOutputBuffer(index, false);
                    result = 1;
                    break;
                }

                writeAudioFrame(index);
                result = 2;

        }
        return result;
    }

    void writeAudioFrame(int index) {
        final ByteBuffer encodedData = mEncoderBuffers.getOutputBuffer(index);
        if (encodedData == null) {
            throw new RuntimeException("encoderOutputBuffer " + index + " was null");
        }

        // Example: with a previous pts of 46,440 and a codec pts of 46,000, the sample is written
        // at 46,440, so the muxer never sees time go backwards.
        mBufferInfo.presentationTimeUs = getPTSUs(mBufferInfo.presentationTimeUs);
        mQMuxer.writeSampleData(SampleType.AUDIO, encodedData, mBufferInfo);
        // Updated before the buffer is released, so the next sample is clamped against this one.
        mWrittenPresentationTimeUs = mPrevOutputPTSUs = mBufferInfo.presentationTimeUs;
        mEncoder.releaseOutputBuffer(index, false);
    }

    protected long getPTSUs(long pts) {
        long result = pts;
        if (result < mPrevOutputPTSUs) {
            // Adding the gap lifts a smaller pts to exactly the previous one; an equal or larger
            // pts passes unchanged.
            result += (mPrevOutputPTSUs - result);
        }
        return result;
    }

    public long getWrittenPresentationTimeUs() {
        return mWrittenPresentationTimeUs;
    }

    public boolean isFinished() {
        return mIsEncoderEOS;
    }

    public void release() {
        if (mEncoder != null) {
            // The codec is stopped only if start ran. All fields are then nulled, so this encoder
            // cannot be reused.
            if (mEncoderStarted) {
                mEncoder.stop();
                mEncoderStarted = false;
            }
            mEncoder.release();
            mEncoder = null;
        }
        mQMuxer = null;
        mEncoderBuffers = null;
        mBufferInfo = null;
    }

    public void signalEndOfInputStream() {
        int index;

        while (true) {
            // Blocks until an input buffer frees up, as writeInputBuffer does.
            index = mEncoder.dequeueInputBuffer(-1);
            if (index >= 0) break;
        }

        mEncoderBuffers.getInputBuffer(index).clear();
        // An empty buffer with the end-of-stream flag and a zero timestamp marks the end of input.
        mEncoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }


    public void stopAudioRecord() {
        // The work runs on a background executor, so this method returns before the encoder is
        // drained.
        ExecutorUtils.getBackgroundExecutor(TAG).execute(new Runnable() {

            @Override
            public void run() {
                //clear data in encoder
                while (drainEncoder(0) != 0) ;

                // Blocks for an input buffer, then queues the end-of-stream marker.
                signalEndOfInputStream();

                // drain until the encoder reports end of stream
                while (!mIsEncoderEOS) {
                    boolean keepDraining;
                    // The inner loop continues while samples come out, and leaves on 0 or on a
                    // status result of 1. The outer loop then polls again until the end-of-stream
                    // buffer sets mIsEncoderEOS.
                    do {
                        keepDraining = false;
                        int encodeResult = drainEncoder(0);
                        if (encodeResult == 0) {
                            break;
                        }
                        if (encodeResult == 2) {
                            keepDraining = true;
                        }
                    } while (keepDraining);
                }

                if (mQMuxer != null) {
                    // The audio track is stopped in the muxer only after the end-of-stream buffer
                    // has been drained.
                    mQMuxer.stop(SampleType.AUDIO);
                }

                mRecordStartTimeUs = 0;

            }

        });
    }
}
