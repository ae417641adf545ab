package com.yy.mobile.sdkwrapper.yylive;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.yy.mobile.YYHandler;
import com.yy.mobile.EventBus;
import com.yy.mobile.bizmodel.info.UserPropsInfo;
import com.yy.mobile.bizmodel.info.ChannelPropsInfo;
import com.yy.mobile.sdkwrapper.yylive.model.LongPair;
import com.yy.mobile.sdkwrapper.yylive.model.LongPairAlt;
import com.yy.mobile.sdkwrapper.yylive.model.TaggedPayload;
import com.yy.mobile.sdkwrapper.yylive.model.event.ChannelInfoListInfo;
import com.yy.mobile.sdkwrapper.yylive.model.event.ChannelListInfo;
import com.yy.mobile.sdkwrapper.yylive.model.event.ImUserInfoListInfo;
import com.yy.mobile.util.log.Logger2;
import com.garvato.core.profile.MyChannelInfo;
import com.bratevik.base.LoginEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Runs on the looper given at construction. Each handler is chosen by message id and republishes
 * its response as an EventBus event.
 */
public class LiveForOutsideHandler extends YYHandler {

    private static final String TAG = "LiveForOutsideHandler";

    LiveForOutsideHandler(@NonNull Looper looper) {
        super(looper);
    }

    @MessageHandler(message = 10017)
    public void onAddChannelSList(LoginEvent.AddSListRes et) {
        if (et == null) {
            Logger2.info(TAG, "onAddChannelSList et=null");
        } else {
            // nick bytes are decoded with the platform default charset.
            Logger2.info(TAG, "ETLOGIN_ADD_SLIST_RES sid=" + et.sid + " nick=" + new String(et.nick));
            // Add and remove post different pair types, so subscribers can tell the two apart. The
            // second value is always 0.
            EventBus.getDefault().post(new LongPairAlt(et.sid, 0L));
        }
    }

    @MessageHandler(message = 10018)
    public void onRemoveChannelSList(LoginEvent.RemoveSListRes et) {
        if (et == null) {
            Logger2.info(TAG, "onRemoveChannelSList et=null");
        } else {
            Logger2.info(TAG, "ETLOGIN_REMOVE_SLIST_RES sid=" + et.sid);
            EventBus.getDefault().post(new LongPair(et.sid, 0L));
        }
    }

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

    @MessageHandler(message = 10012)
    public void onChannelList(LoginEvent.ChannelListRes et) {
        List<MyChannelInfo> channelList = new ArrayList<>();
        for (LoginEvent.ChannelRoleInfo iMChannelRoleInfo : et.channel) {
            long topSid = iMChannelRoleInfo.get_top_sid();
            long subSid = iMChannelRoleInfo.get_sub_sid();
            String topName = new String(iMChannelRoleInfo.getStrProp(100));
            String topLogo = new String(iMChannelRoleInfo.getStrProp(101));
            int topIcon = iMChannelRoleInfo.getIntProp(7);
            MyChannelInfo channelInfo = new MyChannelInfo();
            channelInfo.setChannelLogo(topLogo);
            channelInfo.setChannelName(topName);
            channelInfo.setTopSid(topSid);
            // subSid is stored as topAsid. subSid itself is set only when it equals topSid;
            // otherwise it keeps MyChannelInfo's default.
            channelInfo.setTopAsid(subSid);
            if (topSid == subSid) {
                channelInfo.setSubSid(topSid);
            }
            channelInfo.setRole(topIcon);
            channelList.add(channelInfo);
        }
        // Posted even when et.channel is empty, giving an empty channel list with the response
        // code and reason.
        ChannelListInfo mChannelListInfo = new ChannelListInfo(et.resCode, et.reason, channelList);
        EventBus.getDefault().post(mChannelListInfo);
    }

    @MessageHandler(message = 10016)
    public void onUInfoModRes(LoginEvent.UInfoModRes et) {
        TaggedPayload taggedPayload;
        // A null limit_end_time is posted as an empty string, never null.
        String limitTime = "";
        if (et.limit_end_time != null) {
            limitTime = new String(et.limit_end_time);
        }
        Logger2.info(TAG, "onUInfoModRes resCode=" + et.resCode + " limit_end_time=" + limitTime);
        taggedPayload = new TaggedPayload(et.resCode, limitTime, et.bhbOpenLimitDesc);
        EventBus.getDefault().post(taggedPayload);
    }

    @MessageHandler(message = 10015)
    public void onIMUInfo(LoginEvent.IMUInfoRes et) {
        ImUserInfoListInfo mImUserInfoListInfo;

        int resCode = et.getResCode();
        String baseUrl = et.baseUrl;
        mImUserInfoListInfo = new ImUserInfoListInfo(resCode, baseUrl, toUserInfoList(et.users));
        EventBus.getDefault().post(mImUserInfoListInfo);
    }

    /**
     * Returns an empty list, never null, when users is null.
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
     * Keeps the TreeMap ascending order of top sids. A null input gives an empty map.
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
