/*
 * Immutable result of a login attempt, holding a success flag, an error code and message, and the
 * account list. The constructor stores each value as given and does not check that success agrees
 * with the error fields.
 */
package com.yy.mobile.sdkwrapper.login.result;

import com.yy.mobile.bizmodel.login.LoginAccount;

import java.util.List;

public class LoginResponse {
        public final boolean success;
        public final int errorCode;
        public final String errorMessage;
        public final List<LoginAccount> accounts;

        public LoginResponse(boolean success, int errorCode, String errorMessage,
                             List<LoginAccount> accounts) {
            this.success = success;
            this.errorCode = errorCode;
            this.errorMessage = errorMessage;
            this.accounts = accounts;
        }
}
