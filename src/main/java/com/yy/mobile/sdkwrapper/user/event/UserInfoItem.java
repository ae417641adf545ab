package com.yy.mobile.sdkwrapper.user.event;

import java.util.Map;

/**
 * One IM user's info, key to value.
 */
public class UserInfoItem {
    public Map<String, String> value;
}
