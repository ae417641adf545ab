/*
 * Base holder for mic queue changes: seven public final fields that each Mic*Update subclass shown
 * here inherits, set once by this constructor, which those subclasses call first.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A change of the channel's mic queue; the Mic*Update classes say which kind.
 */
public class MicUpdate {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long channelId;
    public final long micUid;
    public final int micSeat;
    public final int micFlag;

    /**
     * Subclasses pass all seven values straight through, and none of them is checked.
     */
    public MicUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.channelId = channelId;
        this.micUid = micUid;
        this.micSeat = micSeat;
        this.micFlag = micFlag;
    }
}
