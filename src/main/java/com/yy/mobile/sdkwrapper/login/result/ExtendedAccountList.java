/*
 * Extends an account list with an integer status and a text label. The accounts are handed to the
 * parent constructor and the two extra fields are final.
 */
package com.yy.mobile.sdkwrapper.login.result;

import com.yy.mobile.bizmodel.login.LoginAccount;

import java.util.List;

public class ExtendedAccountList extends AccountList {
        public final int status;
        public final String label;

        public ExtendedAccountList(int status, String label, List<LoginAccount> accounts) {
            super(accounts);
            this.status = status;
            this.label = label;
        }
}
