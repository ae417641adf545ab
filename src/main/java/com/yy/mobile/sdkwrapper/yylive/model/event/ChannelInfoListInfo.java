package com.yy.mobile.sdkwrapper.yylive.model.event;

import com.yy.mobile.bizmodel.info.ChannelPropsInfo;

import java.util.TreeMap;

/**
 * Channel infos by top sid, in ascending order.
 */
public class ChannelInfoListInfo {
    public final TreeMap<Long, ChannelPropsInfo> channelInfos;

    public ChannelInfoListInfo(TreeMap<Long, ChannelPropsInfo> channelInfos) {
        this.channelInfos = channelInfos;
    }
}
