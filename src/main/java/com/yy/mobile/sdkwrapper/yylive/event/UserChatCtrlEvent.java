/*
 * Holds one user's chat and voice controls in sub-channel subSid of topSid: separate boolean flags
 * for text, voice, all text and visitor text, plus a raw int ctrlFlags that is stored alongside
 * them.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A user's chat and voice controls changed.
 */
public class UserChatCtrlEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long uid;
    public final long topSid;
    public final long subSid;
    public final boolean disableText;
    public final boolean disableVoice;
    public final int ctrlFlags;
    public final boolean disableAllText;
    public final boolean disableVisitorText;

    /**
     * The booleans are neither derived from ctrlFlags nor checked against it, so both are stored
     * exactly as passed, and a reader of one cannot assume the other agrees.
     */
    public UserChatCtrlEvent(long sessTopSid, long sessSubSid, String context, long uid, long topSid, long subSid, boolean disableText, boolean disableVoice, int ctrlFlags, boolean disableAllText, boolean disableVisitorText) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.uid = uid;
        this.topSid = topSid;
        this.subSid = subSid;
        this.disableText = disableText;
        this.disableVoice = disableVoice;
        this.ctrlFlags = ctrlFlags;
        this.disableAllText = disableAllText;
        this.disableVisitorText = disableVisitorText;
    }
}
