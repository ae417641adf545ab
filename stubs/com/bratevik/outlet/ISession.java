// Stand-in for the proto SDK's outlet session interface; ProtoSession implements it.
package com.bratevik.outlet;

import android.util.SparseArray;

import com.bratevik.EventWatcher;
import com.bratevik.base.ProtoReq;

public interface ISession {
    void join(long sid, long subSid, SparseArray<byte[]> reqInfo, byte[] context);

    void join(long sid, long subSid, SparseArray<byte[]> reqInfo, int deviceType, byte[] jsonExtend);

    void leave();

    long getSid();

    long getSubSid();

    int sendRequest(ProtoReq request);

    void watch(EventWatcher watcher);
}
