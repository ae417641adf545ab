/*
 * Holds the server's feedback on chat message msgId from user uid: code and status as raw ints
 * plus a FeedbackInfo object, all fixed once the constructor returns.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

import com.yy.mobile.bizmodel.channel.FeedbackInfo;

/**
 * The server's feedback on a sent chat message.
 */
public class ChatFeedbackEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long uid;
    public final long msgId;
    public final int code;
    public final int status;
    public final FeedbackInfo feedback;

    public ChatFeedbackEvent(long sessTopSid, long sessSubSid, String context, long uid, long msgId, int code, int status, FeedbackInfo feedback) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.uid = uid;
        this.msgId = msgId;
        this.code = code;
        this.status = status;
        // FeedbackInfo is stored by reference and may be null; the final field only stops
        // reassignment, not changes inside the object.
        this.feedback = feedback;
    }
}
