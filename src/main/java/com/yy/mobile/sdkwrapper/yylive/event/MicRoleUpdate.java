/*
 * Extends MicUpdate with roleUid, role and roleFlag; role and roleFlag stay raw ints, and roleUid
 * is a field separate from the inherited micUid.
 */
package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * A mic queue change of the role kind.
 */
public class MicRoleUpdate extends MicUpdate {
    public final long roleUid;
    public final int role;
    public final int roleFlag;

    public MicRoleUpdate(long sessTopSid, long sessSubSid, String context, long channelId, long micUid, int micSeat, int micFlag, long roleUid, int role, int roleFlag) {
        super(sessTopSid, sessSubSid, context, channelId, micUid, micSeat, micFlag);
        this.roleUid = roleUid;
        this.role = role;
        this.roleFlag = roleFlag;
    }
}
