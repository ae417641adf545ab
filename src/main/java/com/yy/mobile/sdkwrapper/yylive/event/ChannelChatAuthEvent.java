/*
 * Holds the answer to a private chat permission check as six public final fields set once by the
 * constructor; reason and authFlag stay raw ints that this class does not decode.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * The answer to a private chat's permission check.
 */
public class ChannelChatAuthEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long to;
    public final int reason;
    public final int authFlag;

    public ChannelChatAuthEvent(long sessTopSid, long sessSubSid, String context, long to, int reason, int authFlag) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.to = to;
        this.reason = reason;
        this.authFlag = authFlag;
    }
}
