/*
 * Records a change to user uid's name or signature: infoType is a raw int, and both strings are
 * stored as given.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A user's name or signature changed.
 */
public class UserInfoChangedEvent {
    public final long sessTopSid;
    public final long sessSubSid;
    public final String context;
    public final long uid;
    public final int infoType;
    public final String name;
    public final String signature;

    /**
     * name and signature are both kept whatever infoType says, so either may be null.
     */
    public UserInfoChangedEvent(long sessTopSid, long sessSubSid, String context, long uid, int infoType, String name, String signature) {
        this.sessTopSid = sessTopSid;
        this.sessSubSid = sessSubSid;
        this.context = context;
        this.uid = uid;
        this.infoType = infoType;
        this.name = name;
        this.signature = signature;
    }
}
