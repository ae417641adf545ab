/*
 * Immutable pair of an integer code and its description, both set at construction.
 */
package com.yy.mobile.sdkwrapper.login.result;

public class ResultCode {
        public final int code;
        public final String description;

        public ResultCode(int code, String description) {
            this.code = code;
            this.description = description;
        }
}
