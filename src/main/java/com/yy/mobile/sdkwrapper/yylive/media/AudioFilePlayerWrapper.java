/*
 * Adapts the native AudioFilePlayer to IAudioFilePlayer by forwarding each call to the matching
 * capitalised method on one player created in the constructor. End-of-playback callbacks pass
 * through an adapter that calls the caller's PlayerEndListener.
 */
package com.yy.mobile.sdkwrapper.yylive.media;

import com.duowan.mobile.media.AudioFilePlayer;

public class AudioFilePlayerWrapper implements IAudioFilePlayer {

    private AudioFilePlayer player;
    private PlayerEndListener listener;

    public AudioFilePlayerWrapper() {
        this.player = new AudioFilePlayer();
    }

    /**
     * Reads the listener field when the player signals the end, not when it is created. A later
     * setPlayerEndListener call therefore redirects callbacks, and a null listener makes them
     * no-ops.
     */
    private AudioFilePlayer.PlayerEndNotify endListener = new AudioFilePlayer.PlayerEndNotify() {

        @Override
        public void OnPlayerEnd() {
            if (listener != null) {
                listener.onPlayerEnd();
            }
        }
    };

    @Override
    public boolean open(String fileName) {
        return player.Open(fileName);
    }

    @Override
    public void play() {
        player.Play();
    }

    @Override
    public void stop() {
        player.Stop();
    }

    @Override
    public void pause() {
        this.player.Pause();
    }

    @Override
    public void resume() {
        this.player.Resume();
    }

    @Override
    public void seek(long mms) {
        this.player.Seek(mms);
    }

    @Override
    public void setVolume(long vol) {
        this.player.SetPlayerVolume(vol);
    }

    @Override
    public void setKaraokeMixGain(float fgain) {
        this.player.SetKaraokeMixGain(fgain);
    }

    @Override
    public void setFeedBackToMicMode(long micVoice) {
        this.player.SetFeedBackToMicMode(micVoice);
    }

    @Override
    public void enableEqualizer(boolean eb) {
        this.player.EnableEqualizer(eb);
    }

    @Override
    public void setToneSelValue(long tnVal) {
        this.player.SetToneSelValue(tnVal);
    }

    @Override
    public long getTotalPlayLengthMs() {
        return this.player.GetTotalPlayLengthMS();
    }

    @Override
    public long getCurrentPlayTimeMs() {
        return this.player.GetCurrentPlayTimeMS();
    }

    @Override
    public void setPlayerEndListener(PlayerEndListener listener) {
        this.listener = listener;
        // The end handle is registered only here, so the player has no end callback until this
        // method is called at least once.
        this.player.SetPlayerEndHandle(endListener);
    }

    @Override
    public void destroy() {
        // The player field is not recreated afterwards, so any later call still goes to the
        // destroyed player.
        player.Destroy();
    }
}
