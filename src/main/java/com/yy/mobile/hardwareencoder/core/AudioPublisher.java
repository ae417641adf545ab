/*
 * Wraps encoded or raw audio in an 8-byte header and pushes it to the media engine's
 * pushPcmAudioData. The header is a four-byte field, two single bytes and a big-endian 16-bit
 * payload length. For codec output, the first six bytes are fixed values and the timestamp is the
 * engine tick count. buildPacket writes its bitRate and samplePerBit arguments into those bytes
 * instead, and the caller supplies the pts.
 */
package com.yy.mobile.hardwareencoder.core;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

import com.yy.mobile.sdkwrapper.yylive.media.MediaEngine;
import com.yy.mobile.util.log.Logger2;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class AudioPublisher {

	private static final String TAG = "AudioPublisher";

	public void publishAudioFrameBuffer(ByteBuffer frameBuffer, MediaCodec.BufferInfo bufferInfo) {
		if (frameBuffer == null || bufferInfo == null || bufferInfo.size <= 0) {
			Logger2.error(TAG, "publishAudioFrameBuffer error, frameBuffer:" + frameBuffer + ", bufferInfo:"+bufferInfo);
			return;
		}

		byte[] result = new byte[8 + bufferInfo.size];  
		result[0] = 0;  
		result[1] = 0;  
		result[2] = (byte) 0xac;  
		result[3] = (byte) 0x44;  
		result[4] = (byte) 1;  
		result[5] = (byte) 2;  
		// Only the low 16 bits of size are stored. For example, size 371 becomes bytes 0x01, 0x73,
		// and sizes above 65535 wrap.
		result[6] = (byte) ((bufferInfo.size >>> 8) & 0xff);  
		result[7] = (byte) (bufferInfo.size & 0xff);

		// Position and limit select just the codec's valid bytes, and get copies them out so the
		// codec buffer can be released afterwards.
		frameBuffer.position(bufferInfo.offset);
		frameBuffer.limit(bufferInfo.offset + bufferInfo.size);
		frameBuffer.get(result, 8, bufferInfo.size);
	
		publishAudioFrame(result, MediaEngine.Instance.getEngine().getTickCount());
	}


	public void publishAudioFrame(byte[] buff, int pts) {
		if (buff == null || buff.length == 0) {
			return;
		}

		MediaEngine.Instance.getEngine().pushPcmAudioData(buff, 1, pts, 1);
	}

	public void publishRawAudio(byte[] buff, int buffLen, int bitRate, int samplePerBit, int pts) {
		if (buff == null || buffLen <= 0) {
			return;
		}
		byte[] audioData = buildPacket(buff, buffLen, bitRate, (byte) samplePerBit);
		publishAudioFrame(audioData, pts);
	}

	public byte[] buildPacket(byte[] buff, int buffLen, int bitRate,
			byte samplePerBit) {
		int nHeaderLen = 8;
		byte[] audioHeader = new byte[nHeaderLen];
		int z = 0;
		// Writes bitRate big-endian, top byte first. For example, 0x0001F400 becomes 00 01 F4 00.
		for (int i = 3; i >= 0; i--, z++) {
			audioHeader[z] = (byte) (bitRate >> i * 8 & 0xff);
		}
		audioHeader[4] = samplePerBit;
		audioHeader[5] = 2;
		z = 6;
		// Writes the low 16 bits of buffLen big-endian. For example, 1764 becomes 0x06, 0xE4.
		for (int i = 1; i >= 0; i--, z++) {
			audioHeader[z] = (byte) (buffLen >> i * 8 & 0xff);
		}
		byte[] result = new byte[nHeaderLen + buffLen];
		System.arraycopy(audioHeader, 0, result, 0, audioHeader.length);
		// buffLen must not exceed buff.length, or arraycopy throws.
		System.arraycopy(buff, 0, result, nHeaderLen, buffLen);
		return result;
	}
}
