/*
 * Records a change in whether user speakUid may speak in speakSid: speakable holds the new flag,
 * while speakMode and speakTimes stay raw ints.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A user's right to speak changed.
 */
public class SpeakableUpdate {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long speakUid;
    public final long speakSid;
    public final boolean speakable;
    public final int speakMode;
    public final int speakTimes;

    /**
     * No check ties speakMode or speakTimes to speakable, so a false speakable with speakTimes 3
     * is stored unchanged.
     */
    public SpeakableUpdate(long sessTopSid, long sessSubSid, String context, long speakUid, long speakSid, boolean speakable, int speakMode, int speakTimes) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.speakUid = speakUid;
        this.speakSid = speakSid;
        this.speakable = speakable;
        this.speakMode = speakMode;
        this.speakTimes = speakTimes;
    }
}
