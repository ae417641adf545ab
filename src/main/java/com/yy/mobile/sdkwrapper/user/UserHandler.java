/*
 * Converts user-profile protocol events into wrapper results and posts them to a
 * ChannelEventHandler from a looper thread. Message 10016 carries a profile-modification result
 * and message 10015 carries a batch of user info values. Each handler normalises nullable fields
 * before building its result. dispatchToListener silently drops results when no callback was
 * given.
 */
package com.yy.mobile.sdkwrapper.user;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.yy.mobile.ChannelEventHandler;
import com.yy.mobile.YYHandler;
import com.yy.mobile.sdkwrapper.user.event.UserInfoItem;
import com.yy.mobile.sdkwrapper.user.event.UserInfoResult;
import com.yy.mobile.sdkwrapper.user.event.UserModResult;
import com.yy.mobile.sdkwrapper.yylive.model.event.UserModEvent;
import com.yy.mobile.util.log.LogFacade;
import com.bratevik.outlet.LoginEvent;

public class UserHandler extends YYHandler {
    private final static String TAG = "UserHandler";
    ChannelEventHandler callback;

    UserHandler(@NonNull Looper looper, ChannelEventHandler cb) {
        super(looper);
        callback = cb;
    }

    /**
     * Every result passes through here, so a null callback discards both kinds of result.
     */
    private void dispatchToListener(Object evt) {
        if (callback != null) {
            callback.post(evt);
        }
    }

    // Reads the int's bits as an unsigned 32-bit value.
    static long toUnsignedLong(int x) {
        // Positive values fit unchanged; zero and negatives are masked to the low 32 bits, e.g. -1
        // becomes 4294967295 and 0 stays 0.
        if (x > 0) {
            return (long) x;
        } else {
            long first = x & 0xffffffffL;
            return first;
        }
    }

    /**
     * Publishes two events for one response: a UserModEvent straight to the ChannelEventHandler
     * singleton and a UserModResult through the callback.
     */
    @MessageHandler(message = 10016)
    public void onUInfoModRes(LoginEvent.ETUInfoModRes evt) {
        String limitEndTime = "";
        // A missing end time becomes an empty string, so both events get a non-null value; bytes
        // are decoded and re-encoded with the platform default charset.
        if (null != evt.limit_end_time) {
            limitEndTime = new String(evt.limit_end_time);
        }
        LogFacade.info(TAG, "onUInfoModRes resCode=" + evt.resCode + " limit_end_time=" + limitEndTime);
        ChannelEventHandler.instance().post(new UserModEvent(evt.resCode, limitEndTime, evt.props));
        dispatchToListener(new UserModResult(evt.resCode, limitEndTime.getBytes(), evt.props));
    }

    /**
     * Null events and non-zero resCode are dropped without a result, so any UserInfoResult posted
     * here carries resCode 0.
     */
    @MessageHandler(message = 10015)
    public void onIMUInfo(LoginEvent.ETIMUInfoKeyVal evt) {
        if (evt == null) {
            return;
        }
        if (0 != evt.resCode) {
            return;
        }

        LogFacade.info(TAG, "onIMUInfo ctx:" + evt.getCtx() + ", uinfos.size=" + (evt.uinfos == null ? 0 : evt.uinfos.length));
        UserInfoItem[] userInfoItems = null;
        // Null or empty uinfos gives a null item array. Otherwise the array matches uinfos in
        // length, and null entries stay as null slots so indexes line up with the input.
        if (null != evt.uinfos && evt.uinfos.length > 0) {
            userInfoItems = new UserInfoItem[evt.uinfos.length];
            for (int i = 0; i < evt.uinfos.length; i++) {
                LoginEvent.IMUInfo userInfo = evt.uinfos[i];
                if (null == userInfo) {
                    continue;
                }
                UserInfoItem item = new UserInfoItem();
                // Only val is copied into the item; other IMUInfo fields are not carried over.
                item.value = userInfo.val;

                userInfoItems[i] = item;
            }
        }
        dispatchToListener(new UserInfoResult(evt.resCode, userInfoItems));
    }
}
