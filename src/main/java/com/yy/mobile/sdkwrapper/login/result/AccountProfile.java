/*
 * Immutable snapshot of an account profile. The loggedIn flag is set by which constructor builds
 * the object, not by any argument.
 */
package com.yy.mobile.sdkwrapper.login.result;

public class AccountProfile {
        public final boolean loggedIn;
        public final long uid;
        public final String account;
        public final String nickname;
        public final String avatar;
        public final String email;
        public final String phone;
        public final String signature;
        public final String token;
        public final String region;

        /**
         * Logged-out placeholder: loggedIn is false, uid is 0, and every string field is empty
         * rather than null, so readers can use them without null checks.
         */
        public AccountProfile() {
            this.loggedIn = false;
            this.uid = 0L;
            this.account = "";
            this.nickname = "";
            this.avatar = "";
            this.email = "";
            this.phone = "";
            this.signature = "";
            this.token = "";
            this.region = "";
        }

        /**
         * Logged-in profile: loggedIn is always true whatever values are passed, and the strings
         * are stored as given, so a null argument stays null here.
         */
        public AccountProfile(long uid, String account, String nickname, String avatar,
                            String email, String phone, String signature, String token, String region) {
            this.loggedIn = true;
            this.uid = uid;
            this.account = account;
            this.nickname = nickname;
            this.avatar = avatar;
            this.email = email;
            this.phone = phone;
            this.signature = signature;
            this.token = token;
            this.region = region;
        }

}
