// Stand-in for the media SDK's play notifications: the listener a video view reports play state to.
package com.duowan.mobile.mediaproxy;

public class PlayNotify {

    public interface PlayListner {
        void OnPlayStart(long time);

        void OnPlayEnd();

        void OnNoFrameCnt(int timeout);

        void OnPlayPause(long time);

        void OnPlayResume(long time);
    }
}
