/*
 * Holds a join outcome: isSuc and errId as given, with topSid and subSid kept in fields separate
 * from the session's sessTopSid and sessSubSid.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A join result: the session's ids and the ids the join response reports.
 */
public class SessJoinResponse {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final boolean isSuc;
    public final int errId;
    public final long topSid;
    public final long subSid;

    /**
     * The constructor does not tie errId to isSuc, so a true isSuc with a nonzero errId is stored
     * unchanged.
     */
    public SessJoinResponse(long sessTopSid, long sessSubSid, String context, boolean isSuc, int errId, long topSid, long subSid) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.isSuc = isSuc;
        this.errId = errId;
        this.topSid = topSid;
        this.subSid = subSid;
    }
}
