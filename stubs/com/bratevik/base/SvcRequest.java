// Stand-in for the proto SDK's service requests (base form): each keeps what it was built with.
package com.bratevik.base;

public class SvcRequest {

    public static class UserGroupIdAndType {
        public long groupType;
        public long groupId;
    }

    public static class SvcJoinGroupReq extends ProtoReq {
        public final UserGroupIdAndType[] groups;

        public SvcJoinGroupReq(UserGroupIdAndType[] groups) {
            this.groups = groups;
        }
    }

    public static class SvcCancelJoinGroupReq extends ProtoReq {
        public final UserGroupIdAndType[] groups;

        public SvcCancelJoinGroupReq(UserGroupIdAndType[] groups) {
            this.groups = groups;
        }
    }
}
