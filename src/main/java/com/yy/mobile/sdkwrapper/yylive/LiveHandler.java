/*
 * Turns incoming channel, mic and bullite events into wrapper event objects and broadcasts them to
 * every registered EventBus. Each public handler carries a @MessageHandler id and takes one
 * incoming event type. All but the two bullite handlers return early on a null event, and some
 * also on a null array inside it. A handler may log, then builds the wrapper event from the
 * incoming event's getters and fields and hands it to dispatchEvent. Private converters turn entry
 * arrays and lists into item lists. The listener list is the only shared state, so a bus receives
 * only events dispatched after addListener has registered it.
 */
package com.yy.mobile.sdkwrapper.yylive;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.yy.mobile.EventBus;
import com.yy.mobile.YYHandler;
import com.yy.mobile.bizmodel.channel.FeedbackInfo;
import com.yy.mobile.bizmodel.channel.SubChannelItem;
import com.yy.mobile.bizmodel.channel.UserInfoItem;
import com.yy.mobile.bizmodel.channel.RolerItem;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelAdminsPushed;
import com.yy.mobile.sdkwrapper.yylive.event.BulliteUpdateEvent;
import com.yy.mobile.sdkwrapper.yylive.event.ChangeFolderResponse;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelMemberUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.SpeakableUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.CommonAuthUnicast;
import com.yy.mobile.sdkwrapper.yylive.event.SubChannelInfoEvent;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelTextUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.DisableVoiceTextUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.SessJoinResponse;
import com.yy.mobile.sdkwrapper.yylive.event.JoinTimeoutEvent;
import com.yy.mobile.sdkwrapper.yylive.event.SubChannelKickoffEvent;
import com.yy.mobile.sdkwrapper.yylive.event.SessKickoffEvent;
import com.yy.mobile.sdkwrapper.yylive.event.MicRequestUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicInviteUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicGrantUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicRoleUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicSeatUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicTimeUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicStateUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicQueueUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicCountUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicResetUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicRangeUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicSwitchUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicAuthUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicLockUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicLimitUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicOpenUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicMuteUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicOwnerUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MicKickUpdate;
import com.yy.mobile.sdkwrapper.yylive.event.MultiKickNoticeEvent;
import com.yy.mobile.sdkwrapper.yylive.event.MultiKickEvent;
import com.yy.mobile.sdkwrapper.yylive.event.LineStatEvent;
import com.yy.mobile.sdkwrapper.yylive.event.PushOnlineUserEvent;
import com.yy.mobile.sdkwrapper.yylive.event.OneChatEvent;
import com.yy.mobile.sdkwrapper.yylive.event.TuoRenEvent;
import com.yy.mobile.sdkwrapper.yylive.event.UserChatCtrlEvent;
import com.yy.mobile.sdkwrapper.yylive.event.UInfoEvent;
import com.yy.mobile.sdkwrapper.yylive.event.ChanTextEvent;
import com.yy.mobile.sdkwrapper.yylive.event.RequestOperResEvent;
import com.yy.mobile.sdkwrapper.yylive.event.ChatFeedbackEvent;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelInfoEvent;
import com.yy.mobile.sdkwrapper.yylive.event.SubChAdminListEvent;
import com.yy.mobile.sdkwrapper.yylive.event.SubChDisableInfoEvent;
import com.yy.mobile.sdkwrapper.yylive.event.UInfoPageEvent;
import com.yy.mobile.sdkwrapper.yylive.event.BulliteServiceEvent;
import com.yy.mobile.sdkwrapper.yylive.event.UserInfoChangedEvent;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelChatAuthEvent;
import com.yy.mobile.sdkwrapper.yylive.event.UserPermEvent;
import com.yy.mobile.sdkwrapper.yylive.event.ChannelRolersEvent;
import com.yy.mobile.util.log.Logger2;
import com.bratevik.event.ChannelEvents;
import com.bratevik.event.ChannelTimeoutEvents;
import com.bratevik.event.MicEvents;
import com.bratevik.event.BulliteEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Handler bound to a Looper whose annotated methods each translate one incoming event type into
 * one wrapper event, or into none when the input is null or filtered out.
 */
public class LiveHandler extends YYHandler {

    private static final String TAG = "LiveHandler";

    /**
     * Buses that receive every dispatched event, in registration order; addListener keeps entries
     * distinct by equals.
     */
    private final List<EventBus> listeners = new ArrayList<>();

    /**
     * Package-private, so instances are built inside this package with the Looper that the
     * YYHandler superclass is given.
     */
    LiveHandler(@NonNull final Looper looper){
        super(looper);
        listeners.clear();
    }

    /**
     * Registering the same bus twice has no effect, so each event is posted to a given bus only
     * once per dispatch.
     */
    public void addListener(@NonNull final EventBus listenerBus){
        if(!listeners.contains(listenerBus)){
            listeners.add(listenerBus);
        }
    }

    /**
     * Forwards a join result; the wrapper gets both the getter values getTopSid()/getSubSid() and
     * the raw topSid/subSid fields, plus the success flag and error id.
     */
    @MessageHandler(message = 20001)
    public void onJoin(ChannelEvents.JoinEvent event){

        if( event == null){
            Logger2.info(TAG, "onJoin et=null");
            return;
        }

        Logger2.info(TAG, "[ChannelLinkCoreImp Response] => [onJoin] topAsid: "+ event.topAsid +" topSid: "+ event.topSid
                + " subSid: " + event.subSid + " isSuc: " + event.isSuc + " errId: " + event.errId);

        // Argument order matters here: the getter values and context come first, then isSuc and
        // errId, then the raw sid fields, matching the SessJoinResponse constructor.
        dispatchEvent(new SessJoinResponse(event.getTopSid(), event.getSubSid(), event.getContext(),
                event.isSuc, event.errId, event.topSid, event.subSid));

    }

    /**
     * Only join-related timeouts surface as a wrapper event; every timeout is logged first.
     */
    @MessageHandler(message = 30004)
    public void onJoinChannelTimeout(ChannelTimeoutEvents.TimeoutEvent et){

        if(et == null){
            Logger2.info(TAG, "onJoinChannelTimeout et=null");
            return;
        }
        
        Logger2.info(TAG, "[ChannelLinkCoreImp Response] => [onJoinChannelTimeout] onTimeout et.context = " + et.timeoutContext);


        // A timeout whose context is anything other than "app_join" is logged and dropped, and
        // JoinTimeoutEvent carries no data from the incoming event.
        if(et.timeoutContext.equals("app_join")){
            dispatchEvent(new JoinTimeoutEvent());
        }
    }

    /**
     * Reports the result of a folder change, including the target sub-channel the change moved to.
     */
    @MessageHandler(message = 20039)
    public void onChangeFolder(ChannelEvents.ETChangeFolderRes et){

        if(et == null){
            Logger2.info(TAG, "ETChangeFolderRes et=null");
            return;
        }

        Logger2.info(TAG, "[ChannelLinkCoreImp Response] => [onChangeFolder] "+et.toString() +
                " topsid = " + et.getTopSid() + " subsid = " + et.targetSubSid
        );

        // targetSubSid is passed separately from getSubSid(), so consumers get both the
        // sub-channel that carried the event and the one named as the target.
        dispatchEvent(new ChangeFolderResponse(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.folderId, et.folderType, et.targetSubSid));

    }

    /**
     * Passes uid, role and opType through unchanged; nothing is logged on the normal path.
     */
    @MessageHandler(message = 20014)
    public void onTuoRen(ChannelEvents.ETSessOnTuoRen et){
        if(et == null){
            Logger2.info(TAG, "onTuoRen et=null");
            return;
        }
        
        dispatchEvent(new TuoRenEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.uid, et.role, et.opType));
    }

    /**
     * Converts the sub-channel array into SubChannelItem objects before dispatching.
     */
    @MessageHandler(message = 20015)
    public void onSubChInfo(ChannelEvents.ETSessOnSubChInfo et){
        // A null array drops the whole event, while an empty array still yields a
        // SubChannelInfoEvent with an empty list. This check also meets the @NonNull precondition
        // of toSubChannelList.
        if(et == null || et.subChannels == null){
            Logger2.info(TAG, "onSubChInfo et=null");
            return;
        }
        Logger2.info(TAG, "onSubChInfo length = "+ et.subChannels.length);


        dispatchEvent(new SubChannelInfoEvent(et.getTopSid(), et.getSubSid(), et.getContext(),
                toSubChannelList(et.subChannels)));
    }

    /**
     * Same shape as onSubChInfo, but reads the channels array and emits a ChannelInfoEvent.
     */
    @MessageHandler(message = 20011)
    public void onChannelInfo(ChannelEvents.ETSessChannelInfo et){
        
        // As in onSubChInfo, a null channel array suppresses the event.
        if(et == null || et.channels == null){
            Logger2.info(TAG, "onChannelInfo et=null");
            return;
        }

        Logger2.info(TAG, "onChannelInfo  length = "+ et.channels.length);

        dispatchEvent(new ChannelInfoEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                toSubChannelList(et.channels)));
    }

    /**
     * Text message from the channel, forwarded field for field: uid, nick, text, type and extra.
     */
    @MessageHandler(message = 20003)
    public void onChanText(ChannelEvents.ETSessOnText et){

        if( et == null){
            Logger2.info(TAG, "onChanText etSessOnText=null");
            return;
        }
        
        dispatchEvent(new ChanTextEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.uid, et.nick, et.text, et.type, et.extra));
    }

    /**
     * Delivery feedback for a sent chat message; a missing feedback block is turned into an empty
     * FeedbackInfo rather than null.
     */
    @MessageHandler(message = 20030)
    public void onChatSendMessageFeedback(ChannelEvents.ETSessChatSendMessageFeedback et){
        if( et == null){
            Logger2.info(TAG, "onChatSendMessageFeedback et=null");
            return;
        }

        // toFeedbackInfo never returns null, so ChatFeedbackEvent always holds a FeedbackInfo
        // object.
        dispatchEvent(new ChatFeedbackEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.uid, et.msgId, et.code, et.status, toFeedbackInfo(et.feedback)));
    }

    /**
     * Notice that a user was kicked, with kick type, duration in secs and a reason decoded from
     * raw bytes.
     */
    @MessageHandler(message = 20018)
    public void onCurrentMultiKickNotify(ChannelEvents.ETSessMultiKickNotify kickNtf){

        if(kickNtf == null){
            Logger2.info(TAG, "onCurrentMultiKickNotify kickNtf=null");
            return;
        }

        // The reason defaults to an empty string when no bytes were sent. Otherwise the bytes are
        // decoded with the platform default charset, since no charset is named.
        String reason = "";
        if(kickNtf.reasonBytes != null){
            reason = new String(kickNtf.reasonBytes);
        }

        Logger2.info(TAG, " onCurrentMultiKickNotify reason = " + reason);

        dispatchEvent(new MultiKickNoticeEvent(kickNtf.getTopSid(), kickNtf.getSubSid(), kickNtf.getContext(), 
                kickNtf.kickedUid, kickNtf.kickType, kickNtf.secs, reason));
    }

    /**
     * Unlike the notice above, kickReason is passed through as received without any byte decoding
     * or logging.
     */
    @MessageHandler(message = 20017)
    public void onMultiKick(ChannelEvents.ETSessMultiKick kick){

        if(kick == null){
            Logger2.info(TAG, "onCurrentMultiKick kick=null");
            return;
        }

        dispatchEvent(new MultiKickEvent(kick.getTopSid(), kick.getSubSid(), kick.getContext(), 
                kick.kickUid, kick.kickReason));
    }

    /**
     * Session kickoff: the admin, kicked uid, sid, destination toCh, kick type and secs are logged
     * in full and then forwarded.
     */
    @MessageHandler(message = 20016)
    public void onETSessKickoff(ChannelEvents.ETSessKickoff et){
        if(et == null){
            Logger2.info(TAG, "onETSessKickoff et=null");
            return;
        }

        // Null reasonBytes give "", and other bytes are decoded with the default charset, the same
        // rule as in the kick notice.
        String reason = "";
        if( et.reasonBytes != null){
            reason = new String(et.reasonBytes);
        }
        
        Logger2.info(TAG, "onETSessKickoff uid " + et.uid + " topSid "+ et.getTopSid() + " sid " + et.sid
                + " amdin " +  et.admin + " toCh " +  et.toCh
                + " reason " + reason + " et.kickType " + et.kickType + " et.secs "+ et.secs);

        // Two sid pairs reach the wrapper: getTopSid()/getSubSid() from the event base and the
        // separate sid/toCh fields that describe the kick itself.
        dispatchEvent(new SessKickoffEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.admin, et.uid, et.sid, et.toCh, et.kickType, et.secs, reason));
    }

    /**
     * Kickoff from a sub-channel rather than the whole session; toSubSid is the sub-channel given
     * as the destination.
     */
    @MessageHandler(message = 20050)
    public void onKickoffSubChannel(ChannelEvents.ETSubChKickoff et){
        if(et == null){
            Logger2.info(TAG, "onKickoffSubChannel et=null");
            return;
        }
        // Same byte-to-string rule for the reason: empty when absent, default charset otherwise.
        String reason = "";
        if( et.reasonBytes != null){
            reason = new String(et.reasonBytes);
        }
        
        Logger2.info(TAG, "onKickoffSubChannel mBeKicked " + et.beKicked + " topSid "+ et.topSid + " subSid" + et.subSid
                + " mAdmin " +  et.admin + " toSubSid " +  et.toSubSid
                + " reason " + reason + " et.secs "+ et.secs);

        // et.subSid is passed as the source sub-channel next to toSubSid, separately from the
        // getter values that lead the argument list.
        dispatchEvent(new SubChannelKickoffEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.admin, et.beKicked, et.subSid, et.toSubSid, et.secs, reason));
    }

    /**
     * Online counts: overall total, the sub-channel count, and mobile and PC counts, passed
     * through without checks.
     */
    @MessageHandler(message = 20006)
    public void onLineStat(ChannelEvents.ETSessLineStat et){

        if( et == null){
            Logger2.info(TAG, "onLineStat et=null");
            return;
        }
        
        // No range checks are made, so any counts the event carries, even negative or inconsistent
        // ones, reach listeners unchanged.
        dispatchEvent(new LineStatEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.onlineTotal, et.onlineSub, et.mobileCount, et.pcCount));
    }

    /**
     * Per-user chat restrictions; every disable flag is logged before dispatch, but ctrlFlags is
     * only forwarded and never logged.
     */
    @MessageHandler(message = 20040)
    public void onUserChatCtrl(ChannelEvents.ETSessChannelUserCtrlNotify et){
        if(et == null){
            Logger2.info(TAG, "onUserChatCtrl et=null");
            return;
        }

        Logger2.info(TAG, "onUserChatCtrl "
                +"mTopSid = "+ et.topSid
                +" mSubSid = "+ et.subSid
                +" mUid = "+ et.uid
                + " mDisableAllText = " + et.disableAllText
                + " mDisableText = " + et.disableText
                + " mDisableVisitorText = " + et.disableVisitorText
                + " mDisableVoice = " + et.disableVoice
        );

        // The constructor order puts disableText and disableVoice before ctrlFlags, and the
        // all-text and visitor-text flags last, which differs from the order they are logged in.
        dispatchEvent(new UserChatCtrlEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.uid, et.topSid, et.subSid, et.disableText, et.disableVoice, et.ctrlFlags, et.disableAllText, et.disableVisitorText));
    }

    /**
     * Admin change to a user's voice or text permission; type selects which one and disable gives
     * the new state.
     */
    @MessageHandler(message = 20041)
    public void onDisableVoiceText(ChannelEvents.ETSessUserChatDisableNotify et){

        if(et == null){
            Logger2.info(TAG, "onDisableVoiceText et=null");
            return;
        }

        // The reason is decoded here but left out of the log line; it reaches listeners only
        // through the wrapper event.
        String reason = "";
        if(et.reasonBytes != null){
            reason = new String(et.reasonBytes);
        }

        Logger2.info(TAG, "onDisableVoiceText "
                +"mTopSid = "+ et.topSid
                +" mSubSid = "+ et.subSid
                +" mUid = "+ et.uid
                + " mAdmin ="+ et.admin
                + " mType = " + et.type
                + " mDisable = " + et.disable
        );

        dispatchEvent(new DisableVoiceTextUpdate(et.getTopSid(), et.getSubSid(), et.getContext(),
                et.admin, et.uid, et.topSid, et.subSid, et.type, et.disable, reason));

    }

    /**
     * Channel-wide text setting changed by an admin, reported as a status value for the given top
     * and sub sid.
     */
    @MessageHandler(message = 20042)
    public void onSetChannelText(ChannelEvents.ETSessChannelText et){
        if(et == null){
            Logger2.info(TAG, "onSetChannelText et=null");
            return;
        }

        Logger2.info(TAG, "onSetChannelText "
                +"mTopSid = "+ et.topSid
                +" mSubSid = "+ et.subSid
                + " mAdmin ="+ et.admin
                + " mStatus = " + et.status
        );

        dispatchEvent(new ChannelTextUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.admin, et.topSid, et.subSid, et.status));
    }

    /**
     * Speaking permission for one user in one sid, forwarded with its mode and speakTimes exactly
     * as received.
     */
    @MessageHandler(message = 20043)
    public void onSetUserSpeakable(ChannelEvents.ETSessUserSpeakableNotify et){

        if(et == null){
            Logger2.info(TAG, "onSetUserSpeakable et=null");
            return;
        }

        dispatchEvent(new SpeakableUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.speakUid, et.speakSid, et.speakable, et.speakMode, et.speakTimes));
    }

    /**
     * Role list for a user in a top channel; the role list is converted to RolerItem objects.
     */
    @MessageHandler(message = 20045)
    public void onChannelRolers(ChannelEvents.ETSessChannelRolers et){

        if(et == null){
            Logger2.info(TAG, "onChannelRolers et=null");
            return;
        }

        // The size expression guards against a null list only for logging; toRolerList also
        // tolerates null, so a null list is dispatched as an empty list instead of being dropped.
        Logger2.info(TAG, "ETSessChannelRolers "
                +"mTopSid ="+ et.topSid
                +" mUid = "+ et.uid
                + " mRolers.size = "+ (et.rolers == null ? 0 : et.rolers.size())
        );

        dispatchEvent(new ChannelRolersEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.uid, et.topSid, toRolerList(et.rolers)));
    }

    /**
     * Membership change made by an admin: the target uid, its roler value and the op code are
     * forwarded after logging.
     */
    @MessageHandler(message = 20044)
    public void onUpdateChanelMember(ChannelEvents.ETSessUpdateChanelMember et){
        if(et == null){
            Logger2.info(TAG, "onUpdateChanelMember et=null");
            return;
        }

        Logger2.info(TAG, "ETSessUpdateChanelMember "
                +"mTopSid = "+ et.topSid
                +" mSubSid = "+ et.subSid
                + " mAdmin ="+ et.admin
                + " mUid = " + et.uid
                + " mRoler = " + et.roler
                + " mOp = " + et.op
        );

        dispatchEvent(new ChannelMemberUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.admin, et.uid, et.topSid, et.subSid, et.roler, et.op));

    }

    /**
     * Pushed admin list changes: removes is forwarded as received and updates is converted to
     * UserInfoItem objects.
     */
    @MessageHandler(message = 20057)
    public void onPushChannelAdmin(ChannelEvents.ETSessPushChannelAdmin et){

        if(et == null){
            Logger2.info(TAG, "onPushChannelAdmin et=null");
            return;
        }

        // The debug line, including Arrays.toString over removes, is built only when
        // Logger2.isAboveDebug() returns false. Arrays.toString prints "null" for a null array
        // instead of throwing.
        if(!Logger2.isAboveDebug()){
            Logger2.debug(TAG, "onPushChannelAdmin updates size = "+ (et.updates == null ? 0 : et.updates.length) + " remove = "+ Arrays.toString(et.removes));
        }

        // toUserList turns a null updates array into an empty list, so a push with removals only
        // still reaches listeners.
        dispatchEvent(new ChannelAdminsPushed(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.topSid, et.removes, toUserList(et.updates)));

    }

    /**
     * Admin list for a top channel; the admins collection is passed to the wrapper as is, with no
     * conversion.
     */
    @MessageHandler(message = 20058)
    public void onSubChAdminList(ChannelEvents.ETSessSubChAdminList et){

        if(et == null){
            Logger2.info(TAG, "onSubChAdminList et=null");
            return;
        }

        Logger2.info(TAG, "onSubChAdminList topSid = "+ et.topSid + " et.admin = " + (et.admins == null? 0 : et.admins.size()));

        dispatchEvent(new SubChAdminListEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.topSid, et.admins));
    }

    /**
     * Every mic event arrives here and is narrowed to a specialised wrapper by checking its
     * runtime subtype.
     */
    @MessageHandler(message = 20002)
    public void onUpdateMaixu(MicEvents.ETSessUpdateMaixu et){
        if(et == null){
            Logger2.info(TAG, "onUpdateMaixu et=null");
            return;
        }

        Logger2.info(TAG, "[onUpdateMaixu]=>[micList] et.micEvtType() = "+ et.getMicEvtType() + " et.channel_id = " + et.channelId);

        // Default wrapper with only the fields shared by all mic events; it is dispatched
        // unchanged when the event matches none of the subtypes below.
        MicUpdate update = new MicUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.channelId, et.micUid, et.micSeat, et.micFlag);

        // replace the generic update with the one matching the concrete mic event type
        if(et instanceof MicEvents.MicOpenEvent){
            // The chain is checked top to bottom and the first instanceof match wins, so moving a
            // branch changes which wrapper an event gets if one event type matches more than one
            // check.
            update = new MicOpenUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag);
        }else if ( et instanceof MicEvents.MicSeatEvent){
            MicEvents.MicSeatEvent inner = (MicEvents.MicSeatEvent)et;
            update = new MicSeatUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.seatIndex, inner.seatState);
        }else if( et instanceof MicEvents.MicLockEvent){
            MicEvents.MicLockEvent inner = (MicEvents.MicLockEvent)et;
            update = new MicLockUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.lockIndex, inner.lockState);

        }else if( et instanceof MicEvents.MicGrantEvent){
            MicEvents.MicGrantEvent inner = (MicEvents.MicGrantEvent)et;
            update = new MicGrantUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.grantUid);
        }else if( et instanceof MicEvents.MicRequestEvent){
            MicEvents.MicRequestEvent inner = (MicEvents.MicRequestEvent)et;
            update = new MicRequestUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.requestUid);
        }else if( et instanceof MicEvents.MicInviteEvent){
            MicEvents.MicInviteEvent inner = (MicEvents.MicInviteEvent)et;
            update = new MicInviteUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.inviteUid);
        }else if( et instanceof MicEvents.MicQueueEvent){
            MicEvents.MicQueueEvent inner = (MicEvents.MicQueueEvent)et;
            update = new MicQueueUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.queueUid, inner.queueIndex);
        }else if( et instanceof MicEvents.MicStateEvent){
            MicEvents.MicStateEvent inner = (MicEvents.MicStateEvent)et;
            update = new MicStateUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.stateValue);
        }else if ( et instanceof MicEvents.MicRoleEvent){
            MicEvents.MicRoleEvent inner = (MicEvents.MicRoleEvent)et;
            update = new MicRoleUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.roleUid, inner.role, inner.roleFlag);
        }else if( et instanceof MicEvents.MicRangeEvent){
            MicEvents.MicRangeEvent inner = (MicEvents.MicRangeEvent)et;
            update = new MicRangeUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.rangeMin, inner.rangeMax, inner.rangeFlag);
        }else if( et instanceof MicEvents.MicSwitchEvent){
            MicEvents.MicSwitchEvent inner = (MicEvents.MicSwitchEvent)et;
            update = new MicSwitchUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.switchA, inner.switchB);
        }else if( et instanceof MicEvents.MicKickEvent){
            MicEvents.MicKickEvent inner = (MicEvents.MicKickEvent)et;
            update = new MicKickUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.kickUid, inner.kickReason);
        }else if( et instanceof MicEvents.MicMuteEvent){
            MicEvents.MicMuteEvent inner = (MicEvents.MicMuteEvent)et;
            update = new MicMuteUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.muteFlag);
        }else if( et instanceof MicEvents.MicResetEvent){
            // Like the open branch, this subtype adds no fields, so only the wrapper class differs
            // from the default.
            update = new MicResetUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag);
        }else if( et instanceof MicEvents.MicTimeEvent){
            MicEvents.MicTimeEvent inner = (MicEvents.MicTimeEvent)et;
            update = new MicTimeUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.timeValue);
        }else if( et instanceof MicEvents.MicLimitEvent){
            MicEvents.MicLimitEvent inner = (MicEvents.MicLimitEvent)et;
            update = new MicLimitUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.limitMin, inner.limitMax);
        }else if( et instanceof MicEvents.MicCountEvent){
            MicEvents.MicCountEvent inner = (MicEvents.MicCountEvent)et;
            update = new MicCountUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.countValue);
        }else if( et instanceof MicEvents.MicOwnerEvent){
            MicEvents.MicOwnerEvent inner = (MicEvents.MicOwnerEvent)et;
            update = new MicOwnerUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.ownerUid);
        }else if( et instanceof MicEvents.MicAuthEvent){
            MicEvents.MicAuthEvent inner = (MicEvents.MicAuthEvent)et;
            update = new MicAuthUpdate(et.getTopSid(), et.getSubSid(), et.getContext(), 
                    et.channelId, et.micUid, et.micSeat, et.micFlag, inner.authA, inner.authB);
        }

        // Exactly one wrapper is posted per mic event: either the matching subtype wrapper or the
        // default MicUpdate.
        dispatchEvent(update);

    }

    /**
     * User info batch; a null users array drops the event, unlike onPushOnlineUser, which sends an
     * empty list.
     */
    @MessageHandler(message = 20012)
    public void onUInfo(ChannelEvents.ETSessUInfo et){

        if(et == null || et.users == null){
            Logger2.info(TAG, "onUInfo et=null");
            return;
        }
        Logger2.info(TAG, "onUInfo uinfos.size = "+ et.users.length);

        dispatchEvent(new UInfoEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                toUserList(et.users)));
    }

    /**
     * Paged user info; page and pageCount are forwarded unchecked beside the converted user list.
     */
    @MessageHandler(message = 20013)
    public void onUInfoPage(ChannelEvents.ETSessUInfoPage et) {

        if(et == null || et.users == null){
            Logger2.info(TAG, "onUInfoPage et=null");
            return;
        }
        Logger2.info(TAG, "onUInfoPage uinfos.size = "+ et.users.length);

        dispatchEvent(new UInfoPageEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.page, et.pageCount, toUserList(et.users)));
    }

    /**
     * The only handler that returns on a null event without logging anything.
     */
    @MessageHandler(message = 20054)
    public void onPushOnlineUser(ChannelEvents.PushOnlineUser et){

        if(et == null){
            return;
        }

        // No null check on users is needed here because toUserList returns an empty list for null,
        // so an event is always dispatched with the pushed total.
        dispatchEvent(new PushOnlineUserEvent(et.getTopSid(), et.getSubSid(), et.getContext(),
                et.total, toUserList(et.users)));

    }

    /**
     * Profile change for a user; both name and signature arrive as bytes and become strings.
     */
    @MessageHandler(message = 20032)
    public void onUserInfoChanged(ChannelEvents.ETSessUserInfoChanged et){

        if(et == null){
            Logger2.info(TAG, "onUserInfoChanged et=null");
            return;
        }

        // Each text field falls back to "" when its bytes are null and is otherwise decoded with
        // the platform default charset. The two fields are handled independently, so one can be
        // empty while the other has content.
        String name = "";
        if(et.nameBytes != null){
            name = new String(et.nameBytes);
        }

        String signature = "";
        if( et.signatureBytes != null ){
            signature = new String(et.signatureBytes);
        }

        dispatchEvent(new UserInfoChangedEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.uid, et.infoType, name, signature));
    }

    /**
     * Private message between two users; a null event is logged at warn level, not info as in most
     * handlers.
     */
    @MessageHandler(message = 20046)
    public void onOneChat(ChannelEvents.OneChat et){
        if(et == null){
            Logger2.warn(TAG, "onOneChat et=null");
            return;
        }

        Logger2.info(TAG, "onOneChat et = "+ et + " mContext = "+ et.getContext());

        dispatchEvent(new OneChatEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.from, et.to, et.content));
    }

    /**
     * Authorisation result for a private chat to the user named by to, with a reason and authFlag.
     */
    @MessageHandler(message = 20047)
    public void onOneChatAuth(ChannelEvents.ETOneChatAuth et){
        if(et == null){
            Logger2.warn(TAG, "onOneChatAuth et=null");
            return;
        }

        Logger2.info(TAG, "ETOneChatAuth et.reason = "+ et.reason + " et.to = "+ et.to + " mContext = "+ et.getContext());

        dispatchEvent(new ChannelChatAuthEvent(et.getTopSid(), et.getSubSid(), et.getContext(),
                et.to, et.reason, et.authFlag));
    }

    /**
     * Sub-channel disable state for one user: the disable type and its new value are forwarded
     * without logging.
     */
    @MessageHandler(message = 20059)
    public void onSubChDisableInfo(ChannelEvents.ETSessSubChDisableInfo et){
        if(et == null){
            Logger2.info(TAG, "onSubChDisableInfo et is null");
            return;
        }

        dispatchEvent(new SubChDisableInfoEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.uid, et.disableType, et.disable));
    }

    /**
     * Result of a requested operation; resCode, operType, subOperType, data and extra are all
     * forwarded.
     */
    @MessageHandler(message = 20052)
    public void onRequestOperRes(ChannelEvents.ETSessRequestOperRes et){
        if(et == null){
            Logger2.info(TAG, "onRequestOperRes et is null");
            return;
        }

        // operType is logged both signed and as unsigned 32-bit, so a raw value of -2 appears as
        // 4294967294 next to -2.
        Logger2.info(TAG, "onRequestOperRes et.mResCode="+ et.resCode
                + ", toUnsignedLong(et.mOperType)=" + toUnsignedLong(et.operType)
                + ", et.mOperType=" + et.operType
                + ", et.mSubOperType=" + et.subOperType);

        dispatchEvent(new RequestOperResEvent(et.getTopSid(), et.getSubSid(), et.getContext(), 
                et.uid, et.topSid, et.subSid, et.operType, et.subOperType, et.resCode, et.data, et.extra));

    }

    /**
     * Only the arrival matters to listeners, because the wrapper is built with no data from the
     * incoming event.
     */
    @MessageHandler(message = 20062)
    public void onCommonAuthUnicast(ChannelEvents.ETSessCommonAuthUnicast et){
        Logger2.info(TAG, "onCommonAuthUnicast");
        if(et == null){
            Logger2.info(TAG, "onUpdateUserPerm et is null");
            return;
        }

        dispatchEvent(new CommonAuthUnicast());
    }

    /**
     * No explicit null check; a null event or null data throws inside the try and ends in the
     * error log instead of a dispatch.
     */
    @MessageHandler(message = 6)
    public void onETSvcBulliteServiceRes(BulliteEvents.ServiceRes et){
        try {
            // The payload bytes are decoded as UTF-8 and treated as a timestamp string. An invalid
            // sequence does not throw but is replaced, so a dispatch still happens.
            String timestamp = new String(et.data, "UTF-8");
            if (!Logger2.isAboveVerbose()) {
                Logger2.verbose(TAG, "onETSvcBulliteServiceRes timestamp " + timestamp);
            }
            dispatchEvent(new BulliteServiceEvent(timestamp));
        }catch (Throwable tr){
            Logger2.error(TAG, tr);
        }

    }

    /**
     * Same decoding and error handling as the service response above, but it emits a
     * BulliteUpdateEvent.
     */
    @MessageHandler(message = 7)
    public void onETSvcBulliteUpdateBrocast(BulliteEvents.UpdateRes updateRes){

        try {
            String timestamp = new String(updateRes.data, "UTF-8");
            if(!Logger2.isAboveVerbose()){
                Logger2.verbose(TAG, "ETSvcBulliteUpdateBrocast timestamp "+timestamp);
            }
            dispatchEvent(new BulliteUpdateEvent(timestamp));
        }catch (Throwable tr){
            Logger2.error(TAG, tr);
        }

    }

    /**
     * Permission result for a user; the wrapper gets only uid and perm and no sid or context,
     * unlike the other channel events.
     */
    @MessageHandler(message = 20060)
    public void onGetUserPermRes(ChannelEvents.ETSessUserPermEvent et){

        Logger2.info(TAG, "onGetUserPermRes...");
        if(et == null){
            Logger2.info(TAG, "onGetUserPermRes  et is null");
            return;
        }
        dispatchEvent(new UserPermEvent(et.uid, et.perm));
    }

    /**
     * Reads a 32-bit int as unsigned. Positive values are returned as they are, and zero and
     * negatives go through the mask, so 0 stays 0, -1 becomes 4294967295 and Integer.MIN_VALUE
     * becomes 2147483648.
     */
    static long toUnsignedLong(int x){
        return x > 0 ? x : x & 0xffffffffL;
    }

    /**
     * Maps each entry to a UserInfoItem with its uid and name, keeping array order. A null array
     * yields a new empty list, so callers can pass optional arrays straight in.
     */
    private List<UserInfoItem> toUserList(ChannelEvents.UserEntry[] detail){
        List<UserInfoItem> users = new ArrayList<>();
        if (detail != null){
            for(ChannelEvents.UserEntry entry:detail){
                users.add(new UserInfoItem(entry.uid, entry.name));
            }
        }

        return users;
    }

    /**
     * Public and static, so it can be called without a handler. A null list gives an empty result,
     * and otherwise each entry becomes one RolerItem in list order.
     */
    public static List<RolerItem> toRolerList(List<ChannelEvents.RolerEntry> rolers){

        List<RolerItem> items = new ArrayList<>();
        if(rolers == null){
            return items;
        }

        for (ChannelEvents.RolerEntry rolerEntry : rolers){
            items.add(new RolerItem(rolerEntry.uid, rolerEntry.role));
        }
        return items;
    }
    
    /**
     * A null feedback block becomes a FeedbackInfo over a fresh empty SparseArray. Callers
     * therefore never receive null, and each call builds its own instance.
     */
    private FeedbackInfo toFeedbackInfo(ChannelEvents.FeedbackEntry feedback){
        return feedback != null ? new FeedbackInfo(feedback.feedback) : new FeedbackInfo(new SparseArray<>());
    }

    /**
     * Unlike the other converters, this one does not accept null; both callers check the array
     * before calling. The result keeps only each entry's subSid.
     */
    private List<SubChannelItem> toSubChannelList(@NonNull ChannelEvents.SubChannelEntry[] subChannels) {
        final List<SubChannelItem> items = new ArrayList<>();
        for(ChannelEvents.SubChannelEntry entry: subChannels){
            items.add(new SubChannelItem(entry.subSid));
        }
        return items;
    }


    /**
     * Posts the same event object to every registered bus in registration order. If no bus has
     * been added, the event is dropped without notice.
     */
    private void dispatchEvent(Object event){
        for (EventBus l : listeners){
            l.post(event);
        }
    }
}
