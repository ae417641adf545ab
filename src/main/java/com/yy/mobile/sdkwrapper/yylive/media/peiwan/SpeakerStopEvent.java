/*
 * Carries only the speaker's uid, final and set at construction.
 */
package com.yy.mobile.sdkwrapper.yylive.media.peiwan;

/**
 * A speaker stopped speaking.
 */
public class SpeakerStopEvent {
    public final long uid;

    public SpeakerStopEvent(long uid) {
        this.uid = uid;
    }
}
