// Stand-in for the proto SDK's session: it keeps the channel ids it joined and every request it
// was sent, numbers each request, and hands pushed events to its watchers. No server answers.
package com.bratevik.base;

import android.util.SparseArray;

import com.bratevik.outlet.ISession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ProtoSession extends EventSource implements ISession {

    public final List<ProtoReq> sent = new CopyOnWriteArrayList<>();
    private long sid;
    private long subSid;
    private int seq;

    @Override
    public synchronized void join(long sid, long subSid, SparseArray<byte[]> reqInfo, byte[] context) {
        this.sid = sid;
        this.subSid = subSid;
    }

    @Override
    public synchronized void join(long sid, long subSid, SparseArray<byte[]> reqInfo, int deviceType, byte[] jsonExtend) {
        this.sid = sid;
        this.subSid = subSid;
    }

    @Override
    public synchronized void leave() {
        sid = 0;
        subSid = 0;
    }

    @Override
    public synchronized long getSid() {
        return sid;
    }

    @Override
    public synchronized long getSubSid() {
        return subSid;
    }

    @Override
    public synchronized int sendRequest(ProtoReq request) {
        sent.add(request.copy());
        return ++seq;
    }
}
