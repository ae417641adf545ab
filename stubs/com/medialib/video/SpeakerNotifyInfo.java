// Stand-in for the media library's speaker notifications (com.medialib.video.SpeakerNotifyInfo).
package com.medialib.video;

public class SpeakerNotifyInfo {

    public static class StopSpeakerInfo {
        public long uid;
    }
}
