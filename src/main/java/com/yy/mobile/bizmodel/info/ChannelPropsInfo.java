package com.yy.mobile.bizmodel.info;

import android.util.SparseArray;

import java.util.TreeMap;

/**
 * A channel's properties and its sub-channels' properties by sub sid.
 */
public class ChannelPropsInfo {
    public final SparseArray<byte[]> channelProps;
    public final TreeMap<Long, SparseArray<byte[]>> subChannelProps;

    public ChannelPropsInfo(SparseArray<byte[]> channelProps, TreeMap<Long, SparseArray<byte[]>> subChannelProps) {
        this.channelProps = channelProps;
        this.subChannelProps = subChannelProps;
    }
}
