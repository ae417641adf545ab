package com.yy.mobile.sdkwrapper.user;

import java.util.List;

/**
 * The user processor: IM user info queries and edits, and the web token; replies are posted on
 * ChannelEventHandler.
 */
public interface UserProtocol {

    static UserProtocol instance() {
        return UserProtocolProcessor.INSTANCE;
    }

    void initialize();

    void release();

    void initEventHandler();

    String getWebToken();

    void reqGetIMUInfoReq(String subscriberId, List<Long> uids);

    void requestEditUser(String mYyid, String mNick, String mSex, int mIconIndex, int mProvince, int mCity, int mCountry, int mBirthday);
}
