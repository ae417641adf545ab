/*
 * Receives svc protocol events on a looper thread and re-posts each one as a wrapper message to a
 * ChannelEventHandler. YYHandler routes an event to a method by the message id in its
 * MessageHandler annotation (1, 2 or 3). That method copies the event's fields into a
 * SvcDataMessage, SvcSubscribeMessage or SvcChannelStateMessage and passes it to
 * dispatchToListener.
 */
package com.yy.mobile.sdkwrapper.svc;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.yy.mobile.ChannelEventHandler;
import com.yy.mobile.YYHandler;
import com.yy.mobile.sdkwrapper.svc.event.SvcChannelStateMessage;
import com.yy.mobile.sdkwrapper.svc.event.SvcDataMessage;
import com.yy.mobile.sdkwrapper.svc.event.SvcSubscribeMessage;
import com.yy.mobile.util.log.LogFacade;
import com.bratevik.outlet.SvcEvent;

public class SvcHandler extends YYHandler {
    private final static String TAG = "SvcHandler";
    /**
     * Set once by the constructor; when null, every converted event is dropped without a log line.
     */
    ChannelEventHandler callback;

    SvcHandler(@NonNull Looper looper, ChannelEventHandler cb) {
        super(looper);
        callback = cb;
    }

    /**
     * Single exit point for all three handlers, so the null-callback rule applies to every event
     * kind.
     */
    private void dispatchToListener(Object evt) {
        if (callback != null) {
            callback.post(evt);
        }
    }

    /**
     * svc代理接收到的svc数据通知
     */
    @com.yy.mobile.YYHandler.MessageHandler(message = 1)
    public void onSvcData(SvcEvent.ETSvcData onSvcData) {
        // Only this handler checks for a null event; it logs the null event and does not post a
        // message.
        if (onSvcData == null) {
            LogFacade.error(TAG, "OnSvcData is null!");
            return;
        }
        dispatchToListener(new SvcDataMessage(onSvcData.mSvcType, onSvcData.mData));
    }

    /**
     * svc代理接收到的订阅结果通知
     */
    @com.yy.mobile.YYHandler.MessageHandler(message = 2)
    public void onSubscribeRes(SvcEvent.ETSvcSubscribeRes res) {
        LogFacade.info(TAG,
            "SvcEvent.ETSvcSubscribeRes mSuccessTypes " + res.mSuccessTypes + " mFailSvcTypes " + res.mFailSvcTypes);
        dispatchToListener(new SvcSubscribeMessage(res.mSuccessTypes, res.mFailSvcTypes));
    }

    /**
     * svc代理状态事件通知
     */
    @MessageHandler(message = 3)
    public void onChannelState(SvcEvent.ETSvcChannelState channelState) {
        LogFacade.debug(TAG, "onChannelState state:" + channelState.state);
        dispatchToListener(new SvcChannelStateMessage(channelState.state));
    }
}
