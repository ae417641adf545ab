/*
 * Holds one IM user info reply in final fields that the constructor sets once: the result code, a
 * base URL and the user records.
 */
package com.yy.mobile.sdkwrapper.yylive.model.event;

import com.yy.mobile.bizmodel.info.UserPropsInfo;

import java.util.List;

/**
 * IM users' info.
 */
public class ImUserInfoListInfo {
    public final int resCode;
    public final String baseUrl;
    public final List<UserPropsInfo> users;

    public ImUserInfoListInfo(int resCode, String baseUrl, List<UserPropsInfo> users) {
        this.resCode = resCode;
        this.baseUrl = baseUrl;
        // The list is kept as passed, not copied.
        this.users = users;
    }
}
