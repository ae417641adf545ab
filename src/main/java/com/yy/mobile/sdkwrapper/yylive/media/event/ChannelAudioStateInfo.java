/*
 * Holds a channel's sid and subSid with its audio state; all three are final and set once, with no
 * range checks.
 */
package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's ChannelAudioState notification.
 */
public class ChannelAudioStateInfo {
    public final long sid;
    public final long subSid;
    public final int state;

    public ChannelAudioStateInfo(long sid, long subSid, int state) {
        this.sid = sid;
        this.subSid = subSid;
        this.state = state;
    }
}
