package com.yy.mobile.bizmodel.login;

/**
 * One further verification step the login service asks for.
 */
public class NextVerifyItem {
    public int strategy;
    public String selectTitle;
    public String promptTitle;
    public String promptContent;
    public String data;
    public int dataType;
}
