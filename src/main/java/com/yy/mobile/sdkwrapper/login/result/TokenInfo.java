/*
 * Immutable token record with two shapes: a user form carrying userId and token, and a group form
 * carrying groupId and groupName. The fields of the other shape are left null, and version is 1 in
 * both.
 */
package com.yy.mobile.sdkwrapper.login.result;

public class TokenInfo {
        public final int type;
        public final int version;
        public final String userId;
        public final String token;
        public final String groupId;
        public final String groupName;

        /**
         * User form: groupId and groupName are null, so callers can tell the two shapes apart by
         * which fields are set.
         */
        public TokenInfo(int type, String userId, String token) {
            this.type = type;
            this.version = 1;
            this.userId = userId;
            this.token = token;
            this.groupId = null;
            this.groupName = null;
        }

        // the version argument is ignored; version is always 1
        public TokenInfo(int type, int version, String groupId, String groupName) {
            this.type = type;
            this.version = 1;
            this.userId = null;
            this.token = null;
            this.groupId = groupId;
            this.groupName = groupName;
        }

}
