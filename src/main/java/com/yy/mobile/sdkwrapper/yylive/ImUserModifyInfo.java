package com.yy.mobile.sdkwrapper.yylive;

import com.garvato.core.user.Gender;

/**
 * An IM user edit: null text fields and a null gender are left out.
 */
public class ImUserModifyInfo {
    public String nick;
    public String sign;
    public String intro;
    public int province;
    public int area;
    public int city;
    public int birthday;
    public Gender gender;
}
