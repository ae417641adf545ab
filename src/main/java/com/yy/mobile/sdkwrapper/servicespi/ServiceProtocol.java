package com.yy.mobile.sdkwrapper.servicespi;

/**
 * The service processor: service data and channel state for the app's listeners, and group
 * join/leave requests.
 */
public interface ServiceProtocol {

    static ServiceProtocol instance() {
        return ProtocolProcessor.INSTANCE;
    }

    void initialize();

    void initEventHandler();

    void release();

    void addOnDataReceiveListener(DataReceiveListener listener);

    void removeOnDataReceiveListener(DataReceiveListener listener);

    void joinGroup(long ownUid, long subSid);

    void leaveGroup(long ownUid, long subSid);
}
