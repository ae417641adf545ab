/*
 * Implements the recording policy with MediaCodec. A single MP4 MediaMuxer, wrapped in a
 * QueuedMuxer, is shared by a video encoder that is fed GL textures and, when the config enables
 * audio, an audio encoder fed microphone PCM. init opens the file and builds the encoders, and
 * startRecord starts capture and the encoders. PCM frames flow through mPcmListener into the audio
 * encoder, and each texture passed to encodeVideoFrame is drawn into the video encoder. stopRecord
 * hands end of stream to both encoders, whose background tasks finish the muxer tracks; release
 * frees the encoders and capture.
 */
package com.zalsaza.mediarecord.mediacodec;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.zalsaza.api.common.SampleType;
import com.zalsaza.mediarecord.AudioPacket;
import com.zalsaza.mediarecord.IMediaRecordPolicy;
import com.zalsaza.mediarecord.RecordConfig;
import com.zalsaza.mediarecord.VideoPacket;
import com.zalsaza.mediarecord.audio.AudioCapture;
import com.zalsaza.mediarecord.audio.AudioRecordWrapper;
import com.zalsaza.mediarecord.audio.IPcmFrameListener;

import java.io.IOException;
import java.nio.FloatBuffer;

@TargetApi(18)
public class MediacodecMediaRecordPolicy implements IMediaRecordPolicy {
    private String TAG = MediacodecMediaRecordPolicy.class.getSimpleName();
    MediacodecVideoEncoder mVideoEncoder;
    MediacodecAudioEncoder mAudioEncoder;
    RecordConfig mRecordConfig;

    /**
     * Audio bit rate in bits per second (64 kbps), placed into the AAC format.
     */
    private int mAudioBitrate = 64 * 1000;
    /**
     * Both of these are only defaults; getAudioFormat replaces them with the values
     * AudioRecordWrapper reports.
     */
    private int mAudioChannels = 1;
    private int mAudioSampleRate = 44100;
    private AudioCapture mAudioCapture = null;
    QueuedMuxer mQueuedMuxer;

    @Override
    public void init(RecordConfig config) {
        mRecordConfig = config;

        if (mRecordConfig.getEnableAudioRecord()) {
            // Capture is created whenever audio is enabled, even if the muxer then fails to open.
            mAudioCapture = new AudioCapture();
        }
        // mQueuedMuxer stays null if the MP4 file could not be opened. No encoder is made then, and
        // startRecord answers false.
        if (!initQueuedMuxer()) {
            return;
        }

        mQueuedMuxer.setEnableAudioRecord(mRecordConfig.getEnableAudioRecord());

        if (mRecordConfig.getEnableAudioRecord()) {
            mAudioEncoder = new MediacodecAudioEncoder(mQueuedMuxer, getAudioFormat());
            mAudioEncoder.init();

            // Capture is created after the encoder, which it reaches through mPcmListener and
            // encoderAudio.
            mAudioCapture.createAudioCapture(mPcmListener);
        }
        //video
        mVideoEncoder = new MediacodecVideoEncoder(config, mQueuedMuxer);
        // Video is always set up once the muxer exists; its init configures the codec and creates
        // the input surface.
        mVideoEncoder.init();
    }

    @Override
    public void setIsPboSupport(boolean support) {

    }

    private boolean initQueuedMuxer() {
        boolean result = false;
        try {
            // Opening the output file here is the step that can throw IOException.
            MediaMuxer muxer = new MediaMuxer(mRecordConfig.getRecordFilePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // A hint of 0 records no rotation in the MP4.
            muxer.setOrientationHint(0);

            mQueuedMuxer = new QueuedMuxer(muxer, new QueuedMuxer.Listener() {
                @Override
                public void onDetermineOutputFormat(MediaFormat videoFormat, MediaFormat audioFormat) {
                    // The listener validates the video format, and validates the audio format only
                    // when audio is enabled.
                    MediaFormatValidator.validateVideoOutputFormat(videoFormat);
                    if (mRecordConfig.getEnableAudioRecord()) {
                        MediaFormatValidator.validateAudioOutputFormat(audioFormat);
                    }
                }
            }, mRecordConfig.getEnableAudioRecord());
            mQueuedMuxer.setRecordListener(mRecordConfig.getRecordListener());
            result = true;
        } catch (IOException e) {
            // On failure, mQueuedMuxer stays null and false is returned.
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public boolean startRecord() {
        boolean result = false;
        if (mQueuedMuxer == null) {
            return result;
        }
        if (mRecordConfig.getEnableAudioRecord()) {
            // Audio and video each record their own start time when started, and their timestamps
            // are measured from it.
            mAudioCapture.startAudioCapture();
            if (mAudioEncoder != null) {
                mAudioEncoder.start();
            }
        }

        if (mVideoEncoder != null) {
            mVideoEncoder.start();
            // Returns true only when a video encoder exists, which also means the muxer opened.
            result = true;
        }
        return result;
    }


    private MediaFormat getAudioFormat() {
        // The wrapper's values set the sample rate and the initial channel count.
        mAudioChannels = AudioRecordWrapper.getChannels();
        mAudioSampleRate = AudioRecordWrapper.getSampleRate();

        MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, mAudioSampleRate, mAudioChannels);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, mAudioBitrate);
        // The mask and count are then fixed to mono, so the encoder is configured for one channel
        // whatever getChannels returned.
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_MONO);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        return audioFormat;
    }

    private IPcmFrameListener mPcmListener = new IPcmFrameListener() {
        @Override
        public void onGetPcmFrame(byte[] buffer, int sizeInBytes) {
            // pts is left unset here; pushToEncoder stamps it from the audio encoder's clock.
            AudioPacket audioPacket = new AudioPacket();
            audioPacket.type = SampleType.AUDIO;
            audioPacket.data = buffer;
            audioPacket.size = sizeInBytes;
            encoderAudio(audioPacket);
        }
    };

    @Override
    public void encoderVideo(VideoPacket videoPacket) {

    }

    @Override
    public int notifyEncoderStop() {
        int recordFrame = 0;
        return recordFrame;
    }

    @Override
    public void encoderAudio(AudioPacket audioPacket) {
        if (mAudioEncoder != null) {
            // Frames are dropped when audio is off or when init returned early.
            mAudioEncoder.pushToEncoder(audioPacket);
        }
    }

    @Override
    public void release() {
        // The encoders are released before capture; the video encoder's release first waits for
        // its drain task to end.
        if (mAudioEncoder != null) {
            mAudioEncoder.release();
            mAudioEncoder = null;
        }

        if (mVideoEncoder != null) {
            mVideoEncoder.release();
            mVideoEncoder = null;
        }

        if (mAudioCapture != null) {
            mAudioCapture.releaseAudioCapture();
            mAudioCapture = null;
        }
    }

    @Override
    public boolean isRecording() {
        return mQueuedMuxer != null && mQueuedMuxer.isRecording();
    }

    @Override
    public void stopRecord() {
        // Both encoder stops only schedule background work and return at once. Audio capture is
        // stopped afterwards on this thread.
        // The audio encoder exists only with audio recording, and neither encoder without a file.
        if (mAudioEncoder != null) {
            mAudioEncoder.stopAudioRecord();
        }
        if (mVideoEncoder != null) {
            mVideoEncoder.stopVideoRecord();
        }
        if (mRecordConfig.getEnableAudioRecord()) {
            // Capture is stopped whenever audio is enabled, even if no audio encoder was built.
            mAudioCapture.stopAudioCapture();
        }

    }

    @Override
    public void encodeVideoFrame(int textureId, FloatBuffer vertices, FloatBuffer textureCoords, int width, int height) {
        if (mVideoEncoder != null) {
            // The width and height arguments are ignored; the viewport uses the configured video
            // size.
            mVideoEncoder.recordVideo(textureId, vertices, textureCoords, mRecordConfig.getVideoWidth(), mRecordConfig.getVideoHeight());
        }
    }
}
