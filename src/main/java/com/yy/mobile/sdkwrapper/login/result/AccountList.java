/*
 * Holds a list of login accounts in a final field. The constructor stores the list reference it is
 * given.
 */
package com.yy.mobile.sdkwrapper.login.result;

import com.yy.mobile.bizmodel.login.LoginAccount;

import java.util.List;

public class AccountList {
        public final List<LoginAccount> accounts;

        public AccountList(List<LoginAccount> accounts) {
            this.accounts = accounts;
        }
    }
