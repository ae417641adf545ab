package com.yy.mobile.sdkwrapper.yylive;

import com.garvato.core.channel.model.ChannelIdInfo;

import java.util.List;

/**
 * Channel lists, collected channels and IM users for the outside app; replies are posted on
 * EventBus.getDefault().
 */
public interface OutsideProtocolProcessor {

    static OutsideProtocolProcessor instance() {
        return ProtocolForOutsideProcessor.INSTANCE;
    }

    void initialize();

    void release();

    void initEventHandler();

    void reqChannelInfoList(List<ChannelIdInfo> channels);

    void reqChannelListById(long type);

    void reqMyChannelList();

    void requestCollectionChannelList();

    void collectChannel(long topSid, boolean collect);

    void reqModifyImUser(ImUserModifyInfo userInfo);

    void queryImUser(String context, List<Long> uidList);
}
