/*
 * Holds the result of a channel operation for uid in topSid and subSid: operType and subOperType
 * name the operation, resCode holds the outcome, and data and extra carry raw byte payloads that
 * this class never parses.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * The result of a channel operation request.
 */
public class RequestOperResEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long uid;
    public final long topSid;
    public final long subSid;
    public final int operType;
    public final int subOperType;
    public final int resCode;
    public final byte[] data;
    public final byte[] extra;

    /**
     * Both byte arrays are kept by reference, not copied, so changes to them after construction
     * show through the final fields, and null arrays stay null.
     */
    public RequestOperResEvent(long sessTopSid, long sessSubSid, String context, long uid, long topSid, long subSid, int operType, int subOperType, int resCode, byte[] data, byte[] extra) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.uid = uid;
        this.topSid = topSid;
        this.subSid = subSid;
        this.operType = operType;
        this.subOperType = subOperType;
        this.resCode = resCode;
        this.data = data;
        this.extra = extra;
    }
}
