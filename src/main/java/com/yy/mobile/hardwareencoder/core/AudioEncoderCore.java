/*
 * Encodes raw audio bytes to AAC-LC through an Android MediaCodec encoder and hands each finished
 * frame to an AudioPublisher. The constructor creates, configures and starts the codec. Each
 * encode call feeds one input chunk and then drains whatever output is ready at that moment.
 * release stops and frees the codec, and nothing recreates it, so later encode calls only log an
 * error and return.
 */
package com.yy.mobile.hardwareencoder.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.yy.mobile.util.log.Logger2;

import java.nio.ByteBuffer;

/**
 * 音频编码
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AudioEncoderCore {
	public static final String TAG = "AudioEncoderCore";
	
	//音频编码的Mime
	private static final String MIME_TYPE = "audio/mp4a-latm";
	private static final int FLAG_NONE = 0;

	private static final int AAC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;

	private MediaCodec encoder;
	private MediaCodec.BufferInfo bufferInfo;
	private AudioPublisher publisher;

	/**
	 * Any failure here is only logged. If the codec cannot be created, encoder stays null and
	 * encode returns early from then on.
	 */
	public AudioEncoderCore(int sampleRate, int channelCount, int bitrate) {
		try {
			bufferInfo = new MediaCodec.BufferInfo();
			publisher = new AudioPublisher();

			//选择适合的编码器，第一个即可
			encoder = MediaCodec.createEncoderByType(MIME_TYPE);
			MediaFormat mediaFormat = MediaFormat.createAudioFormat(MIME_TYPE, sampleRate, channelCount);
			mediaFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
			mediaFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channelCount);
			mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
			mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, AAC_PROFILE);

			encoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			encoder.start();

		} catch (Throwable th) {
			Logger2.error(TAG, "create encoder error! " + th);
		}
	}
	
	public void encode(byte[] buffer) {
		if (buffer == null || buffer.length == 0 || encoder == null) {
			Logger2.error(TAG, "drainEncoder error! input length:" + (buffer == null ? 0 : buffer.length));
			return;
		}
		try {
			ByteBuffer[] inputBuffers = encoder.getInputBuffers();
			// A timeout of -1 blocks until an input buffer frees up, so a busy codec stalls the
			// caller. Presentation time is queued as 0 because the publisher stamps each frame
			// with the engine tick count instead.
			int inputBufferIndex = encoder.dequeueInputBuffer(-1);
			if (inputBufferIndex >= 0) {				
				ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
				inputBuffer.clear();
				// If the chunk is larger than the input buffer's capacity, put throws, and the
				// catch below logs it and drops the chunk.
				inputBuffer.put(buffer);
				encoder.queueInputBuffer(inputBufferIndex, 0, buffer.length, 0, 0);
			}

			ByteBuffer[] outputBuffers = encoder.getOutputBuffers();
			// A timeout of 0 only polls. Negative codes such as try-again or a format change end
			// the loop, so pending output is picked up on a later encode call.
			int outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0);

			while (outputBufferIndex >= 0) {
				ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
				if (!Logger2.isLogDisabled()) {
					Logger2.debug(TAG, "push encoded audio frame size:" + bufferInfo.size);
				}

				publisher.publishAudioFrameBuffer(outputBuffer,
						bufferInfo);

				// The buffer is returned only after publishing, because publishAudioFrameBuffer
				// has already copied its bytes out by then.
				encoder.releaseOutputBuffer(outputBufferIndex, false);
				outputBufferIndex = encoder.dequeueOutputBuffer(bufferInfo, 0);
			}
		} catch (Throwable t) {
			Log.e("AudioRecorder", "printStackTrace", t);
		}	
	}
	
	public void release() {
		if (encoder != null) {
			encoder.stop();
			encoder.release();
			encoder = null;
		}
	}
	
}
