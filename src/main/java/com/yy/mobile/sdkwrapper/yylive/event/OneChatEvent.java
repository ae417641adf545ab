/*
 * Holds one private chat message from the uid in from to the uid in to, with its content string,
 * the session ids and context, all set once by the constructor.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A private chat message.
 */
public class OneChatEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long from;
    public final long to;
    public final String content;

    public OneChatEvent(long sessTopSid, long sessSubSid, String context, long from, long to, String content) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.from = from;
        this.to = to;
        this.content = content;
    }
}
