/*
 * Holds one channel-list answer as three public fields, each set once by the constructor.
 */
package com.yy.mobile.sdkwrapper.yylive.model.event;

import com.garvato.core.profile.MyChannelInfo;

import java.util.List;

/**
 * A channel list with the answer's code and reason.
 */
public class ChannelListInfo {
    public final int resCode;
    public final String reason;
    /**
     * The caller's list is kept by reference, so `final` fixes only which list this is, not its
     * contents.
     */
    public final List<MyChannelInfo> channels;

    public ChannelListInfo(int resCode, String reason, List<MyChannelInfo> channels) {
        this.resCode = resCode;
        this.reason = reason;
        this.channels = channels;
    }
}
