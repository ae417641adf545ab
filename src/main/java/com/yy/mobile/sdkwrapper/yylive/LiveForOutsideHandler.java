/*
 * Receives login-protocol responses on the thread of the given looper and turns each into a model
 * object posted on the default event bus. Each public method is bound to one numeric message id by
 * its annotation. The add, remove and channel-info handlers log and post nothing when the response
 * is null. The channel-list, modify and user-info handlers read the response fields directly. Two
 * private converters copy protocol arrays and maps into model lists and maps that subscribers
 * consume.
 */
package com.yy.mobile.sdkwrapper.yylive;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.yy.mobile.YYHandler;
import com.yy.mobile.EventBus;
import com.yy.mobile.bizmodel.info.UserPropsInfo;
import com.yy.mobile.bizmodel.info.ChannelPropsInfo;
import com.yy.mobile.sdkwrapper.yylive.model.RemoveChannelSListInfo;
import com.yy.mobile.sdkwrapper.yylive.model.AddChannelSListInfo;
import com.yy.mobile.sdkwrapper.yylive.model.ImUserModifyResult;
import com.yy.mobile.sdkwrapper.yylive.model.event.ChannelInfoListInfo;
import com.yy.mobile.sdkwrapper.yylive.model.event.ChannelListInfo;
import com.yy.mobile.sdkwrapper.yylive.model.event.ImUserInfoListInfo;
import com.yy.mobile.util.log.Logger2;
import com.garvato.core.profile.MyChannelInfo;
import com.bratevik.base.LoginEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class LiveForOutsideHandler extends YYHandler {

    private static final String TAG = "LiveForOutsideHandler";

    /**
     * Package-private, so only this package can create one. The looper chosen here decides which
     * thread runs every handler method.
     */
    LiveForOutsideHandler(@NonNull Looper looper) {
        super(looper);
    }

    @MessageHandler(message = 10017)
    public void onAddChannelSList(LoginEvent.AddSListRes et) {
        if (et == null) {
            Logger2.info(TAG, "onAddChannelSList et=null");
        } else {
            // The nick byte array is decoded with the platform default charset and is used only in
            // the log line.
            Logger2.info(TAG, "ETLOGIN_ADD_SLIST_RES sid=" + et.sid + " nick=" + new String(et.nick));
            // Add and remove post different types, so subscribers can tell the two apart. The
            // second value is always 0.
            EventBus.getDefault().post(new AddChannelSListInfo(et.sid, 0L));
        }
    }

    @MessageHandler(message = 10018)
    public void onRemoveChannelSList(LoginEvent.RemoveSListRes et) {
        if (et == null) {
            Logger2.info(TAG, "onRemoveChannelSList et=null");
        } else {
            Logger2.info(TAG, "ETLOGIN_REMOVE_SLIST_RES sid=" + et.sid);
            EventBus.getDefault().post(new RemoveChannelSListInfo(et.sid, 0L));
        }
    }

    /**
     * A null response and a null map both end with a log line only. Otherwise a map keyed by top
     * sid is posted.
     */
    @MessageHandler(message = 10022)
    public void onChannelInfoListById(LoginEvent.ChannelInfoListRes et) {
        if (et == null) {
            Logger2.info(TAG, "onChannelInfoListById et=null");
        } else if (et.topSid2SubSidsProps == null) {
            Logger2.info(TAG, "onChannelInfoListById topSid2SubSidsProps =null");
        } else {
            EventBus.getDefault().post(new ChannelInfoListInfo(toChannelInfoMap(et.topSid2SubSidsProps)));
        }
    }

    /**
     * Builds one MyChannelInfo per role entry and stores the sub sid as the top asid. subSid is
     * set only when both ids match: top 100 with sub 100 sets subSid to 100, while top 100 with
     * sub 200 leaves subSid unset. The result code and reason are posted even when the list is
     * empty.
     */
    @MessageHandler(message = 10012)
    public void onChannelList(LoginEvent.ChannelListRes et) {
        List<MyChannelInfo> channelList = new ArrayList<>();
        for (LoginEvent.ChannelRoleInfo channelRoleInfo : et.channel) {
            long topSid = channelRoleInfo.get_top_sid();
            long subSid = channelRoleInfo.get_sub_sid();
            String topName = new String(channelRoleInfo.getStrProp(100));
            String topLogo = new String(channelRoleInfo.getStrProp(101));
            int topIcon = channelRoleInfo.getIntProp(7);
            MyChannelInfo channelInfo = new MyChannelInfo();
            channelInfo.setChannelLogo(topLogo);
            channelInfo.setChannelName(topName);
            channelInfo.setTopSid(topSid);
            channelInfo.setTopAsid(subSid);
            if (topSid == subSid) {
                channelInfo.setSubSid(topSid);
            }
            channelInfo.setRole(topIcon);
            channelList.add(channelInfo);
        }
        ChannelListInfo channelListInfo = new ChannelListInfo(et.resCode, et.reason, channelList);
        EventBus.getDefault().post(channelListInfo);
    }

    @MessageHandler(message = 10016)
    public void onUInfoModRes(LoginEvent.UInfoModRes et) {
        ImUserModifyResult modifyResult;
        String limitTime = "";
        // A missing end time is posted as an empty string rather than null.
        if (et.limit_end_time != null) {
            limitTime = new String(et.limit_end_time);
        }
        Logger2.info(TAG, "onUInfoModRes resCode=" + et.resCode + " limit_end_time=" + limitTime);
        modifyResult = new ImUserModifyResult(et.resCode, limitTime, et.bhbOpenLimitDesc);
        EventBus.getDefault().post(modifyResult);
    }

    @MessageHandler(message = 10015)
    public void onIMUInfo(LoginEvent.IMUInfoRes et) {
        ImUserInfoListInfo imUserInfoListInfo;

        // A null users array still gives the event an empty list, through toUserInfoList.
        int resCode = et.getResCode();
        String baseUrl = et.baseUrl;
        imUserInfoListInfo = new ImUserInfoListInfo(resCode, baseUrl, toUserInfoList(et.users));
        EventBus.getDefault().post(imUserInfoListInfo);
    }

    /**
     * Never returns null, and a null array gives an empty list. Output order follows the input
     * array.
     */
    private List<UserPropsInfo> toUserInfoList(LoginEvent.UserProps[] users) {
        List<UserPropsInfo> userInfos = new ArrayList<>();

        if (users != null) {
            for (LoginEvent.UserProps usersProps : users) {
                userInfos.add(new UserPropsInfo(usersProps.props));
            }
        }
        return userInfos;
    }

    /**
     * A TreeMap keeps the copied entries in ascending top-sid order. Each value's channel and
     * sub-channel props become one ChannelPropsInfo, and a null input gives an empty map.
     */
    private TreeMap<Long, ChannelPropsInfo> toChannelInfoMap(TreeMap<Long, LoginEvent.SubSidsProps> topSid2SubSidsProps) {
        TreeMap<Long, ChannelPropsInfo> channelInfos = new TreeMap<>();
        if (topSid2SubSidsProps != null) {
            for (Long id : topSid2SubSidsProps.keySet()) {
                LoginEvent.SubSidsProps props = topSid2SubSidsProps.get(id);
                channelInfos.put(id, new ChannelPropsInfo(props.channelProps, props.subChannelProps));
            }
        }
        return channelInfos;
    }
}
