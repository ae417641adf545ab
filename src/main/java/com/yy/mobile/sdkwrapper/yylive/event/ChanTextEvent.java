/*
 * Holds one channel text message as an immutable value: the constructor copies its eight
 * arguments, in order, into public final fields that cannot be reassigned afterwards.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A channel text message.
 */
public class ChanTextEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long uid;
    public final String nick;
    public final String text;
    public final int type;
    public final String extra;

    /**
     * No argument is checked, so a null context, nick, text or extra is stored as null.
     */
    public ChanTextEvent(long sessTopSid, long sessSubSid, String context, long uid, String nick, String text, int type, String extra) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.uid = uid;
        this.nick = nick;
        this.text = text;
        this.type = type;
        this.extra = extra;
    }
}
