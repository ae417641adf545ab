package com.yy.mobile.bizmodel.login;

/**
 * An account in a login result's account list.
 */
public class LoginAccount {
}
