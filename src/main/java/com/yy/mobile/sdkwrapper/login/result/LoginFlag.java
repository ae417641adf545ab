/*
 * Immutable wrapper around a single enabled flag, fixed when constructed.
 */
package com.yy.mobile.sdkwrapper.login.result;

public class LoginFlag {
        public final boolean enabled;

        public LoginFlag(boolean enabled) {
            this.enabled = enabled;
        }
    }
