/*
 * Turns one media message into an app event: after the base handler has processed every message on
 * the given looper, a code-207 message carrying stop-speaker details is re-posted as a
 * SpeakerStopEvent for that uid. The event goes through the same ChannelEventHandler that is
 * handed to the base class.
 */
package com.yy.mobile.sdkwrapper.yylive.media.peiwan;

import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.medialib.video.SpeakerNotifyInfo;
import com.yy.mobile.ChannelEventHandler;
import com.yy.mobile.sdkwrapper.yylive.media.MediaVideoHandlerImpl;
import com.yy.mobile.util.log.LogFacade;

public class PYMediaVideoHandlerImpl extends MediaVideoHandlerImpl {
    private static final String TAG = "PYMediaVideoHandlerImpl";
    private final ChannelEventHandler notifier;

    public PYMediaVideoHandlerImpl(@NonNull Looper looper,
                                   @NonNull ChannelEventHandler notifier) {
        super(looper, notifier);
        this.notifier = notifier;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base class runs first for every message, so any handling it does for 207 happens
        // before the event is posted here.
        super.handleMessage(msg);
        switch (msg.what) {
            // speaker stop-mic notification
            case 207:
                LogFacade.info(TAG, "handleMessage onAudioSpeakerStopMicNotify");
                SpeakerNotifyInfo.StopSpeakerInfo stopSpeakerInfo = (SpeakerNotifyInfo.StopSpeakerInfo) msg.obj;
                // A null payload only produces the log line, and no event is posted.
                if (stopSpeakerInfo != null) {
                    LogFacade.info(TAG, "handleMessage stopSpeakerInfo != null");
                    notifier.post(new SpeakerStopEvent(stopSpeakerInfo.uid));
                }
                break;
        }
    }
}
