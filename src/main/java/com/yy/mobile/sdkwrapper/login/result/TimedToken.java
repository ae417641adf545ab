/*
 * Immutable token paired with its expiry time and a flag saying whether it may be renewed. The
 * constructor stores the values unchecked.
 */
package com.yy.mobile.sdkwrapper.login.result;

public class TimedToken {
        public final long expireTime;
        public final String token;
        public final boolean renewable;

        public TimedToken(long expireTime, String token, boolean renewable) {
            this.expireTime = expireTime;
            this.token = token;
            this.renewable = renewable;
        }
}
