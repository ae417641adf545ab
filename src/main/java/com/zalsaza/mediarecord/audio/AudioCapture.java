/*
 * Captures microphone PCM through an AudioRecordWrapper in frames of 1024 samples and hands each
 * frame to the given IPcmFrameListener. Calls go create, start, stop, release; mIsAudioCapturing
 * tracks whether capture runs, and a wrapper error clears it.
 */
package com.zalsaza.mediarecord.audio;

import android.util.Log;

import com.zalsaza.api.videorecord.VideoRecordErrorListener;
import com.zalsaza.utils.YYLog;

public class AudioCapture {
    private static String TAG = AudioCapture.class.getSimpleName();
    private AudioRecordWrapper mAudioRecordWrapper = null;
    /**
     * Set by start, cleared by stop or a wrapper error; release reads it to decide whether to stop
     * first.
     */
    public boolean mIsAudioCapturing = false;

    /**
     * Each call builds a new wrapper, replacing any earlier one, and always returns true.
     */
    public boolean createAudioCapture(IPcmFrameListener pcmFrameListener) {
        mAudioRecordWrapper = new AudioRecordWrapper();
        mAudioRecordWrapper.setAudioInfoErrorListerner(new VideoRecordErrorListener() {
            @Override
            public void onVideoRecordError(int errorType, String errorMessage) {
                YYLog.error(this, "audio record error!!!!");
                Log.e(AudioCapture.TAG, "audio record ERROR");
                mIsAudioCapturing = false;
            }
        });
        mAudioRecordWrapper.setAudioDataListener(pcmFrameListener);
        mAudioRecordWrapper.setFrameSamples(1024); //设置每帧采样数
        return true;
    }

    /**
     * createAudioCapture must run first, or mAudioRecordWrapper is null here.
     */
    public void startAudioCapture() {
        mAudioRecordWrapper.startRecord();
        mIsAudioCapturing = true;

    }

    public void stopAudioCapture() {
        if(mAudioRecordWrapper != null) {
            mAudioRecordWrapper.stopRecord();
            mIsAudioCapturing = false;
        }
    }

    public void releaseAudioCapture() {
        // After a reported error the flag is false, so release skips stopRecord and goes straight
        // to release.
        if (mIsAudioCapturing) {
            stopAudioCapture();
        }
        if (mAudioRecordWrapper != null) {
            mAudioRecordWrapper.release();
            mAudioRecordWrapper = null;
        }

    }
}
