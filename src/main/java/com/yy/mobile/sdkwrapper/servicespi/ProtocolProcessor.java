/*
 * Singleton that relays service-channel events from the protocol layer to registered
 * DataReceiveListeners, and sends join and leave group requests. initialize builds a main-looper
 * handler once; its annotated methods map message ids 1, 2 and 3 to data, subscribe-result and
 * channel-state events. initEventHandler then registers that handler with the app core, and
 * release unregisters it. Listeners live in a shared copy-on-write list, which the handler walks
 * on the main thread while other threads may add or remove entries. Group requests are sent as a
 * one-element array through the service module, and failures are only logged.
 */
package com.yy.mobile.sdkwrapper.servicespi;

import android.os.Looper;

import com.yy.mobile.YYHandler;
import com.yy.mobile.sdkwrapper.yylive.sdkadapt.SdkAdapter;
import com.yy.mobile.util.log.Logger2;
import com.bratevik.base.ProtoManager;
import com.bratevik.base.ServiceModule;
import com.bratevik.base.SvcEvent;
import com.bratevik.base.SvcRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

enum ProtocolProcessor implements ServiceProtocol {

    INSTANCE;

    private final static String TAG = "ServiceProtocolProcessor";

    /**
     * Guards initialize so the handler is created at most once. compareAndSet lets only the first
     * caller through, even when calls run concurrently.
     */
    private final AtomicBoolean mInitialized = new AtomicBoolean(false);

    /**
     * Listeners are kept in registration order, each one at most once. A copy-on-write list lets
     * a listener add or remove listeners, itself included, while events are handed out.
     */
    private final List<DataReceiveListener> mOnDateReceiveListeners =
            new CopyOnWriteArrayList<DataReceiveListener>();

    /**
     * Set only by the first initialize call and null until then. initEventHandler and release pass
     * this value to the app core.
     */
    private YYHandler handler;

    @Override
    public void initialize() {
        if (mInitialized.compareAndSet(false, true)) {
            // Bound to the main looper, so every listener callback runs on the main thread.
            handler = new YYHandler(Looper.getMainLooper()) {
                @MessageHandler(message = 1)
                public void onSvcData(SvcEvent.ETSvcData svcData) {
                    // A null data event is logged and dropped, so listeners never receive it.
                    if (svcData == null) {
                        Logger2.warn("YYServiceApiImpl", "OnSvcData is null!");
                    } else {
                        // Each listener gets the service type and raw payload, in registration
                        // order. Iteration runs over a snapshot, so adds or removes made during
                        // the loop take effect from the next event.
                        for (DataReceiveListener listener : mOnDateReceiveListeners) {
                            listener.onData(svcData.svcType, svcData.data);
                        }
                    }

                }

                // Subscribe results are only logged; listeners are not notified.
                @MessageHandler(message = 2)
                public void onSubscribeRes(SvcEvent.ETSvcSubscribeRes subscribeRes) {
                    Logger2.info(TAG, "SvcEvent.ETSvcSubscribeRes mSuccessTypes " + subscribeRes.mSuccessTypes + " mFailSvcTypes " + subscribeRes.mFailSvcTypes);

                }

                // Hands the channel state, one of the CHANNEL_ constants on DataReceiveListener,
                // to every listener in registration order.
                @MessageHandler(message = 3)
                public void onChannelState(SvcEvent.ETSvcChannelState channelState) {
                    for (DataReceiveListener listener : mOnDateReceiveListeners) {
                        listener.onChannelState(channelState.state);
                    }
                }

            };
        }
    }

    /**
     * Must follow initialize. Called earlier, it passes the still-null handler to addHandler.
     */
    @Override
    public void initEventHandler() {
        SdkAdapter.getAppCore().addHandler(handler);
    }

    /**
     * Unregisters the same handler instance but keeps the listener list and the initialized flag.
     * A later initEventHandler therefore registers the existing handler again.
     */
    @Override
    public void release() {
        SdkAdapter.getAppCore().removeHandler(handler);
    }

    @Override
    public void addOnDataReceiveListener(DataReceiveListener listener) {
        // Registrations are matched by equality, so adding a listener twice still means one call
        // per event, and a single remove drops it.
        if (!mOnDateReceiveListeners.contains(listener)) {
            Logger2.info(TAG, "addOnDataReceiveListener: %s", listener);
            mOnDateReceiveListeners.add(listener);
        }
    }

    @Override
    public void removeOnDataReceiveListener(DataReceiveListener listener) {
        // Removing a listener that is not registered leaves the list unchanged.
        Logger2.info(TAG, "removeOnDataReceiveListener: %s", listener);
        mOnDateReceiveListeners.remove(listener);
    }

    /**
     * Packs ownUid and subSid into one group entry and sends a join request for it. Any Throwable
     * from building or sending is logged and swallowed, so callers get no failure signal.
     */
    @Override
    public void joinGroup(long ownUid, long subSid) {
        try {
            SvcRequest.UserGroupIdAndType userIdAndSubSid = new SvcRequest.UserGroupIdAndType();

            userIdAndSubSid.groupType = ownUid;

            userIdAndSubSid.groupId = subSid;

            // The request takes an array of entries; here it always holds exactly one.
            SvcRequest.UserGroupIdAndType[] userGroupIdAndTypes = new SvcRequest.UserGroupIdAndType[1];

            userGroupIdAndTypes[0] = userIdAndSubSid;

            Logger2.info(TAG, "setSvcJoinGroupReq userGroupIdAndTypes = " + userGroupIdAndTypes + "USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID = " + subSid);

            SvcRequest.SvcJoinGroupReq param = new SvcRequest.SvcJoinGroupReq(userGroupIdAndTypes);

            getService().sendRequest(param);

        } catch (Throwable e) {
            Logger2.error(TAG, "setSvcJoinGroupReq error", e);
        }
    }

    @Override
    public void leaveGroup(long ownUid, long subSid) {
        // Builds the same single entry as joinGroup but sends a cancel-join request. Errors are
        // logged and swallowed the same way.
        try {
            SvcRequest.UserGroupIdAndType userIdAndSubSid = new SvcRequest.UserGroupIdAndType();

            userIdAndSubSid.groupType = ownUid;

            userIdAndSubSid.groupId = subSid;

            SvcRequest.UserGroupIdAndType[] userGroupIdAndTypes = new SvcRequest.UserGroupIdAndType[1];

            userGroupIdAndTypes[0] = userIdAndSubSid;

            Logger2.info(TAG, "setCancelSvcJoinGroupReq userGroupIdAndTypes = " + userGroupIdAndTypes + "USER_GROUP_ID_AND_TYPE_DEFAULT_GROUP_ID = " + subSid);

            SvcRequest.SvcCancelJoinGroupReq param = new SvcRequest.SvcCancelJoinGroupReq(userGroupIdAndTypes);

            getService().sendRequest(param);

        } catch (Throwable e) {
            Logger2.error(TAG, "setCancelSvcJoinGroupReq error", e);
        }
    }

    /**
     * Looks up the service module on every call instead of caching it. A failing lookup therefore
     * surfaces inside the callers' try blocks.
     */
    private ServiceModule getService() {
        return ProtoManager.getInstance().getSvc();
    }
}
