/*
 * Immutable pair of a numeric error code and a reason text, both set once at construction.
 */
package com.yy.mobile.sdkwrapper.login.result;

public class ErrorDetail {
        public final int code;
        public final String reason;

        public ErrorDetail(int code, String reason) {
            this.code = code;
            this.reason = reason;
        }
    }
