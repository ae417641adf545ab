/*
 * Immutable pair of a numeric error code and its message, both set once at construction.
 */
package com.yy.mobile.sdkwrapper.login.result;

public class ErrorInfo {
        public final int code;
        public final String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
