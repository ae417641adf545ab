/*
 * Routes MediaProcessor calls to a single IMediaVideo, held by the one enum instance and fetched
 * lazily from the protocol manager. Most methods forward one call. Others run a fixed sequence of
 * calls: initMediaConfig sets the scene mode and a config map, then turns on render volume
 * display, VAD and the loudspeaker. The open and close mic methods toggle capture volume display
 * around the mic call. Speech-playback notifications are adapted to the caller's VoicePlayCallback
 * or RecordCallback.
 */
package com.yy.mobile.sdkwrapper.yylive.media.peiwan;

import com.duowan.mobile.Constant;
import com.duowan.mobile.media.SpeechMsgPlayer;
import com.duowan.mobile.media.SpeechMsgRecorder;
import com.yy.mobile.util.log.LogFacade;
import com.garvato.core.media.bratevik.MediaRecordHost;
import com.bratevik.outlet.IMediaVideo;
import com.bratevik.outlet.IProtoMgr;

import java.util.HashMap;
import java.util.Map;

enum PYMediaVideoProcessor implements MediaProcessor {
    INSTANCE;

    public static final String TAG = "PYMediaVideoProcessor";

    private IMediaVideo mMediaVideo;

    /**
     * Only a non-null result is kept, so if the manager has no media yet, the next call repeats
     * the lookup.
     */
    private IMediaVideo getMedia() {
        if (mMediaVideo == null) {
            mMediaVideo = IProtoMgr.instance().getMedia();
        }
        return mMediaVideo;
    }

    @Override
    public void initialize() {
    }

    @Override
    public void initMediaConfig() {
        // All keys are gathered into one map and applied in a single setConfigs call with config
        // 0, after the scene mode has been set.
        Map<Integer, Integer> config = new HashMap<>();
        config.put(305, 15012002);
        getMedia().setAudioSceneMode(Constant.AudioSceneMode.kAudioSceneLowDelayNormalFlowHighQualityHDVOIP);
        config.put(341, 400);
        config.put(101, 1000);
        getMedia().setConfigs(0, config);
        getMedia().EnableRenderVolumeDisplay(true);
        getMedia().SetVADEnable(true);
        getMedia().setLoudspeakerStatus(true);
    }

    @Override
    public void playImVoice(String path, final VoicePlayCallback voiceCallback) {
        // Only errors and the max-play-time notice reach voiceCallback. Status and stop-data
        // notices are dropped, so no completion callback comes from here.
        getMedia().startPlaySpeechMsg(path, new SpeechMsgPlayer.SpeechMsgPlayerNotify() {
            @Override
            public void OnAudioPlayStatus(int i, int i1, int i2) {

            }

            @Override
            public void OnAudioPlayError() {
                voiceCallback.onPlayError();
            }

            @Override
            public void OnStopPlayData(int i, int i1) {
            }

            @Override
            public void OnReachMaxPlayTime(int nowPlayTime, int filePlayTime) {
                LogFacade.debug(this, "OnReachMaxPlayTime nowPlayTime :" + nowPlayTime + " filePlayTime :" + filePlayTime);
                voiceCallback.onMaxPlayTimeReached();
            }
        });
    }

    @Override
    public void stopImVoice() {
        getMedia().stopPlaySpeechMsg();
    }

    @Override
    public void startRecord(String fileName, final MediaRecordHost.RecordCallback recordCallback) {
        // Of the four notifications, only a play error reaches recordCallback, reported as
        // onError(-100).
        getMedia().startPlaySpeechMsg(fileName, new SpeechMsgPlayer.SpeechMsgPlayerNotify() {
            @Override
            public void OnAudioPlayStatus(int i, int i1, int i2) {
            }

            @Override
            public void OnAudioPlayError() {
                recordCallback.onError(-100);
            }

            @Override
            public void OnStopPlayData(int i, int i1) {

            }

            @Override
            public void OnReachMaxPlayTime(int i, int i1) {

            }
        });
    }

    @Override
    public void startRecord(final String fileName, SpeechMsgRecorder.SpeechMsgRecorderNotify recorderNotify) {
        getMedia().startRecordSpeechMsg(fileName, recorderNotify);
    }

    @Override
    public void stopRecord(String fileName) {
        getMedia().stopRecordSpeechMsg();
    }

    @Override
    public void setConfigs(int config, Map<Integer, Integer> kvs) {
        getMedia().setConfigs(config, kvs);
    }

    @Override
    public void enableCaptureVolumeDisplay(boolean enable) {
        getMedia().EnableCaptureVolumeDisplay(enable);
    }

    @Override
    public void SetVADEnable(boolean enable) {
        getMedia().SetVADEnable(enable);
    }

    @Override
    public void openAllMic() {
        // An empty map is passed to setConfigs. Capture volume display is turned on and VAD off
        // before the mic opens.
        HashMap<Integer, Integer> params = new HashMap<Integer, Integer>();
        getMedia().setConfigs(0, params);
        getMedia().EnableCaptureVolumeDisplay(true);
        getMedia().SetVADEnable(false);
        getMedia().openMic();
    }

    @Override
    public void recoverCall() {
        // Only reopens the mic, without re-applying the volume-display or VAD settings that
        // openAllMic sets.
        getMedia().openMic();
    }

    @Override
    public void closeAllMic() {
        // Reverses the capture volume display that openAllMic enabled, then closes the mic.
        getMedia().EnableCaptureVolumeDisplay(false);
        getMedia().closeMic();
    }

    @Override
    public void closeMic() {
        getMedia().closeMic();
    }

    @Override
    public void switchVoice(boolean isSwitch2Video) {
        getMedia().switchVoice(isSwitch2Video);
    }

    @Override
    public void onLeaveChannel() {
        // switchVoice(true) is issued before leave, so the media leaves the channel from that
        // state.
        getMedia().switchVoice(true);
        getMedia().leave();
    }
}
