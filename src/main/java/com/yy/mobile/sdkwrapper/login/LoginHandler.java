/*
 * Turns login SDK messages into the wrapper's own event objects and posts them on the EventBus
 * passed in at construction. Each annotated method handles one message id. onAuthRes branches on
 * the server result code, and for code 4 turns the attached auth data into a UDB auth event, then
 * routes it by concrete type to inline branches or private helpers. onStatus maps link status
 * numbers to LoginStateType, and onMyInfo reads user fields by numeric key. Open-login and
 * check-app replies and timeouts are matched against the request sequences held by
 * ProtocolProcessor.INSTANCE, so replies to any other request are dropped.
 */
package com.yy.mobile.sdkwrapper.login;

import android.os.Looper;
import android.support.annotation.NonNull;

import com.yy.mobile.EventBus;
import com.yy.mobile.YYHandler;
import com.yy.mobile.bizmodel.login.LoginResType;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.bizmodel.login.NextVerifyItem;
import com.yy.mobile.sdkwrapper.login.event.LoginLinkConnectErrorEvent;
import com.yy.mobile.sdkwrapper.login.event.AnonymousLoginEvent;
import com.yy.mobile.sdkwrapper.login.event.LoginErrorEvent;
import com.yy.mobile.sdkwrapper.login.event.AppInfoEvent;
import com.yy.mobile.sdkwrapper.login.event.AuthCodeEvent;
import com.yy.mobile.sdkwrapper.login.event.KickoffEvent;
import com.yy.mobile.sdkwrapper.login.event.LoginSuccessEvent;
import com.yy.mobile.sdkwrapper.login.event.LoginFailureEvent;
import com.yy.mobile.sdkwrapper.login.event.LoginResErrorEvent;
import com.yy.mobile.sdkwrapper.login.event.LinkStatusEvent;
import com.yy.mobile.sdkwrapper.login.event.LoginCompleteEvent;
import com.yy.mobile.sdkwrapper.login.event.VerifyRequiredEvent;
import com.yy.mobile.sdkwrapper.login.event.LoginVerifyFailedEvent;
import com.yy.mobile.sdkwrapper.login.event.LoginAbortEvent;
import com.yy.mobile.sdkwrapper.login.event.RefreshPicEvent;
import com.yy.mobile.sdkwrapper.login.event.UserInfoEvent;
import com.yy.mobile.sdkwrapper.login.event.SendSmsResultEvent;
import com.yy.mobile.sdkwrapper.login.event.VerifySmsCodeResultEvent;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.log.Logger2;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthEventFactory;
import com.bratevik.event.LoginEvent;
import com.bratevik.base.LinkConnectErrorEvent;

import java.util.ArrayList;
import java.util.List;

public class LoginHandler extends YYHandler {

    private static final String TAG = "LoginHandler";

    /**
     * The single output channel: every translated event is posted here, and it is never
     * reassigned.
     */
    private final EventBus dispatcher;

    /**
     * Package-private, so only code in this package can build one; the bus must be non-null
     * because every handler posts to it without checking.
     */
    LoginHandler(@NonNull Looper looper, @NonNull EventBus eventBus) {
        super(looper);
        this.dispatcher = eventBus;
    }

    /**
     * Three-way split on srvResCode: 200 posts LoginSuccessEvent, 4 unpacks authData into a UDB
     * event, and any other code becomes a LoginResErrorEvent typed by toLoginResType (e.g. 2 gives
     * Timeout, 7 gives NetBroken).
     */
    @MessageHandler(message = 110004)
    public void onAuthRes(LoginEvent.LoginResNGEvent e) {
        Logger2.info(TAG, "onAuthRes: LoginEvent.LoginResNGEvent.uSrvResCode=" + e.srvResCode);

        // The return keeps a success from falling through to the error branch at the bottom.
        if (e.srvResCode == 200) {
            LoginSuccessEvent loginSuccessEvent = new LoginSuccessEvent();
            dispatcher.post(loginSuccessEvent);

            return;
        }

        if (e.srvResCode == 4) {
            // 处理UDB鉴权事件
            AuthEvent.AuthBaseEvent authEvent = AuthEventFactory.toAuthEvent(e.authData);
            Logger2.info(TAG, "toAuthEvent = %s", authEvent.getClass().getSimpleName());

            // Only the branches below that post produce an event; an auth event type not listed
            // here is ignored without any log.
            if (authEvent instanceof AuthEvent.LoginEvent) {
                handleLoginEvent((AuthEvent.LoginEvent) authEvent);
            } else if (authEvent instanceof AuthEvent.SendSmsEvent) {
                handleSendSmsEvent((AuthEvent.SendSmsEvent) authEvent);
            } else if (authEvent instanceof AuthEvent.CreditRenewEvent) {
                AuthEvent.CreditRenewEvent evt = (AuthEvent.CreditRenewEvent) authEvent;
                // Credit renewal is only logged; nothing is posted for it.
                Logger2.info(TAG, "receive CreditRenewEvent,uid = %s, yyid = %s,passport = %s", evt.uid, evt.yyid, evt.passport);
            } else if (authEvent instanceof AuthEvent.AnonymousEvent) {
                Logger2.info(TAG, "AnonymousEvent");
                AnonymousLoginEvent anonymousLoginEvent = new AnonymousLoginEvent(true);
                dispatcher.post(anonymousLoginEvent);
            } else if (authEvent instanceof AuthEvent.RefreshPicEvent) {
                AuthEvent.RefreshPicEvent evt = (AuthEvent.RefreshPicEvent) authEvent;
                // Only uiAction 0 counts as success; the picture, error code and description are
                // passed on either way.
                boolean isSuccess = evt.uiAction == 0;
                RefreshPicEvent refreshPicEvent = new RefreshPicEvent(isSuccess, evt.pic, evt.errCode, evt.description);
                dispatcher.post(refreshPicEvent);
            } else if (authEvent instanceof AuthEvent.SmsModPwdEvent) {
                Logger2.info(TAG, "SmsModPwdEvent");
            } else if (authEvent instanceof AuthEvent.CheckRegisterEvent) {
                // The helper has an empty body, so check-register results end here.
                handleCheckRegisterEvent(authEvent);
            } else if (authEvent instanceof AuthEvent.VerifySmsCodeEvent) {
                handleVerifySmsCodeEvent(authEvent);
            } else if (authEvent instanceof AuthEvent.OpenCheckAppEvent) {
                AuthEvent.OpenCheckAppEvent evt = (AuthEvent.OpenCheckAppEvent) authEvent;
                // Only replies whose context equals the sequence of the check-app request
                // ProtocolProcessor last sent are forwarded; others are dropped silently.
                if (evt.context.equals(ProtocolProcessor.INSTANCE.checkAppReqSeq)) {
                    // 判断是否是自己发起的CheckApp请求
                    AppInfoEvent appInfoEvent = new AppInfoEvent(evt.uiAction, evt.hasAuth);
                    dispatcher.post(appInfoEvent);
                }
            } else if (authEvent instanceof AuthEvent.OpenLoginEvent) {
                AuthEvent.OpenLoginEvent evt = (AuthEvent.OpenLoginEvent) authEvent;

                if (evt.context.equals(ProtocolProcessor.INSTANCE.loginReqSeq)) {
                    // appType 1 carries a uid and third-party credit; every other appType carries
                    // openid and access code, so AuthCodeEvent is built with different fields.
                    if (evt.appType == 1) {
                        AuthCodeEvent authCodeEvent = new AuthCodeEvent(evt.uiAction, evt.uid, evt.thirdPartyCredit);
                        dispatcher.post(authCodeEvent);
                    } else {
                        AuthCodeEvent authCodeEvent = new AuthCodeEvent(evt.uiAction, evt.appType, evt.openid, evt.accessCode);
                        dispatcher.post(authCodeEvent);
                    }
                }
            } else if (authEvent instanceof AuthEvent.TimeoutEvent) {
                AuthEvent.TimeoutEvent evt = (AuthEvent.TimeoutEvent) authEvent;
                // A timeout is matched to its request by sequence, and the SDK's own
                // OpenLoginEvent or OpenCheckAppEvent is posted (not AuthCodeEvent or
                // AppInfoEvent), with uiAction 1, a fixed error code and a timeout description;
                // timeouts matching neither sequence post nothing.
                if (evt.context.equals(ProtocolProcessor.INSTANCE.loginReqSeq)) {
                    // 登陆授权超时
                    AuthEvent.OpenLoginEvent loginEvent = new AuthEvent.OpenLoginEvent();
                    loginEvent.uiAction = 1;
                    loginEvent.errCode = -9889;
                    loginEvent.description = "请求超时";
                    dispatcher.post(loginEvent);
                } else if (evt.context.equals(ProtocolProcessor.INSTANCE.checkAppReqSeq)) {
                    // CheckApp请求超时
                    AuthEvent.OpenCheckAppEvent checkAppEvent = new AuthEvent.OpenCheckAppEvent();
                    checkAppEvent.uiAction = 1;
                    checkAppEvent.errCode = -9889;
                    checkAppEvent.description = "请求超时";
                    dispatcher.post(checkAppEvent);
                }
            }
        } else {
            // Reached for every code except 200 and 4, so toLoginResType never sees those two from
            // here.
            LoginResType resErrorType = toLoginResType(e.srvResCode);
            LoginResErrorEvent loginResErrorEvent = new LoginResErrorEvent(resErrorType, e.srvResCode);
            dispatcher.post(loginResErrorEvent);
        }
    }

    /**
     * Statuses 3 and 5, and any value outside 0–6, hit the default and return without posting; 6
     * (ERR) counts as Disconnect and 4 (reconnecting) as Connecting, e.g. 4 posts
     * LinkStatusEvent(Connecting).
     */
    @MessageHandler(message = 30003)
    public void onStatus(final int status) {
        // statusName is used only for this log line.
        Logger2.info(TAG, "SDK Link Status Event:%s", statusName(status));

        LoginStateType loginStateType;
        switch (status) {
            case 6:
            case 0:
                loginStateType = LoginStateType.Disconnect;
                break;
            case 1:
            case 4:
                loginStateType = LoginStateType.Connecting;
                break;
            case 2:
                loginStateType = LoginStateType.Connected;
                break;
            default:
                return;
        }

        LinkStatusEvent linkEvent = new LinkStatusEvent(loginStateType);
        dispatcher.post(linkEvent);
    }

    /**
     * A null event or null info still posts an empty UserInfoEvent, so subscribers always get a
     * reply to this message.
     */
    @MessageHandler(message = 10011)
    public void onMyInfo(LoginEvent.MyInfoEvent e) {
        Logger2.info(TAG, "receive onMyInfo Event");

        UserInfoEvent infoModel;
        if (e == null || e.info == null) {
            infoModel = new UserInfoEvent();
        } else {
            // Fields are read by numeric key: 1 uid, 100 logo, 101 name, 103 phone, 104 email, 105
            // passport, 108 qq, 6 last IP and 7 last login time.
            long uid = new Uint32(e.info.getInt(1)).longValue();
            // new String(byte[]) decodes with the platform default charset.
            String logo = new String(e.info.getBytes(100));
            String username = new String(e.info.getBytes(101));
            // The phone bytes are Base64-encoded rather than decoded as text.
            String phone = Base64Utils.encodeToString(e.info.getBytes(103), 2);
            String passport = new String(e.info.getBytes(105));
            // The int widens to long with sign extension, but formatIp masks each byte, so
            // negative values still format correctly.
            String lastLoginIp = formatIp(e.info.getInt(6));
            // The time is passed on as the decimal text of the raw int, with no date conversion.
            String lastLoginTime = String.valueOf(e.info.getInt(7));
            String email = new String(e.info.getBytes(104));
            String qq = new String(e.info.getBytes(108));
            infoModel = new UserInfoEvent(uid, logo, username, phone, passport, lastLoginIp, lastLoginTime, email, qq);
        }

        dispatcher.post(infoModel);
    }

    @MessageHandler(message = 10019)
    public void onKickoff(LoginEvent.KickoffEvent e) {
        // A null description becomes an empty string, so KickoffEvent never gets a null detail.
        String detail = "";
        if (e.description != null) {
            detail = new String(e.description);
        }

        KickoffEvent kickoffEvent = new KickoffEvent(e.errCode, detail);
        dispatcher.post(kickoffEvent);
    }

    /**
     * Only logged; nothing is posted for transmitted data.
     */
    @MessageHandler(message = 10020)
    public void onTransmitData(LoginEvent.TransmitDataEvent e) {
        Logger2.info(TAG, "onTransmitData e=" + e);
    }

    @MessageHandler(message = 10021)
    public void onLoginLinkConnectError(LinkConnectErrorEvent e) {
        Logger2.info(TAG, "onLoginLinkConnectError");
        // The posted event carries nothing from e; subscribers learn only that the login link
        // failed to connect.
        LoginLinkConnectErrorEvent linkConnectErrorEvent = new LoginLinkConnectErrorEvent();
        dispatcher.post(linkConnectErrorEvent);
    }

    /**
     * Maps uiAction to one wrapper event: 0 complete, 1 failure, 2 verify required, 3 error
     * prompt, 4 verify failed with next steps, 5 abort; any other value is only logged.
     */
    private void handleLoginEvent(AuthEvent.LoginEvent loginEvent) {
        if (loginEvent.uiAction == 0) { // 登录成功
            // uid arrives as a string and is parsed here; a non-numeric uid throws
            // NumberFormatException.
            LoginCompleteEvent loginCompleteEvent = new LoginCompleteEvent(Long.parseLong(loginEvent.uid), loginEvent.yyid, loginEvent.isNewUser, loginEvent.mobileMask);
            dispatcher.post(loginCompleteEvent);
        } else if (loginEvent.uiAction == 2) { // 需要下一步验证信息登录
            // items is null, not empty, when the SDK sent no next-verify list.
            List<NextVerifyItem> items = convertNextVerifies(loginEvent.nextVerifies);
            VerifyRequiredEvent authRequiredEvent = new VerifyRequiredEvent(items);
            dispatcher.post(authRequiredEvent);
        } else if (loginEvent.uiAction == 4) { // 登录失败，需要下一步验证
            List<NextVerifyItem> items = convertNextVerifies(loginEvent.nextVerifies);
            LoginVerifyFailedEvent loginFailedEvent = new LoginVerifyFailedEvent(loginEvent.errCode, loginEvent.description, items);
            dispatcher.post(loginFailedEvent);
        } else if (loginEvent.uiAction == 1) { // 登录失败
            LoginFailureEvent loginFailureEvent = new LoginFailureEvent(loginEvent.errCode, loginEvent.description);
            dispatcher.post(loginFailureEvent);
        } else if (loginEvent.uiAction == 5) { // 中断登录
            LoginAbortEvent loginAbortEvent = new LoginAbortEvent();
            dispatcher.post(loginAbortEvent);
        } else if (loginEvent.uiAction == 3) { // 提示错误信息
            LoginErrorEvent loginErrorEvent = new LoginErrorEvent(loginEvent.errCode, loginEvent.description);
            dispatcher.post(loginErrorEvent);
        } else {
            Logger2.warn(this, "onLoginResult: unknow LoginEvent,uiAction=%d,errCode=%d,desc=%s", loginEvent.uiAction, loginEvent.errCode, loginEvent.description);
        }
    }

    /**
     * uiAction 0 posts errCode 0 with no items, 1 posts the error code and description, and 2
     * posts the next-verify items; any other value posts nothing.
     */
    private void handleSendSmsEvent(AuthEvent.SendSmsEvent sendSmsEvent) {
        if (sendSmsEvent.uiAction == 0) { // 发送短信成功
            SendSmsResultEvent sendSmsResultEvent = new SendSmsResultEvent(sendSmsEvent.isUserExist, 0, null, null);
            dispatcher.post(sendSmsResultEvent);
        } else if (sendSmsEvent.uiAction == 1) { // 发送短信失败
            SendSmsResultEvent sendSmsResultEvent = new SendSmsResultEvent(sendSmsEvent.isUserExist, sendSmsEvent.errCode, sendSmsEvent.description, null);
            dispatcher.post(sendSmsResultEvent);
        } else if (sendSmsEvent.uiAction == 2) { // 需要下一步验证
            List<NextVerifyItem> items = convertNextVerifies(sendSmsEvent.nextVerifies);
            SendSmsResultEvent sendSmsResultEvent = new SendSmsResultEvent(sendSmsEvent.isUserExist, 0, null, items);
            dispatcher.post(sendSmsResultEvent);
        }
    }

    /**
     * The cast relies on the caller's instanceof check. Only uiAction 0 counts as success.
     */
    private void handleVerifySmsCodeEvent(AuthEvent.AuthBaseEvent authEvent) {
        AuthEvent.VerifySmsCodeEvent verifySmsCodeEvent = (AuthEvent.VerifySmsCodeEvent) authEvent;
        boolean isSuccess = verifySmsCodeEvent.uiAction == 0;
        Logger2.info(TAG, "VerifySmsCodeEvent return, success=%b", isSuccess);
        VerifySmsCodeResultEvent verifySmsCodeResultEvent = new VerifySmsCodeResultEvent(isSuccess, verifySmsCodeEvent.errCode, verifySmsCodeEvent.description);
        dispatcher.post(verifySmsCodeResultEvent);
    }

    // 不处理
    private void handleCheckRegisterEvent(AuthEvent.AuthBaseEvent authEvent) {

    }

    /**
     * Copies six fields from each SDK item into a NextVerifyItem, in order. Null input returns
     * null and an empty list returns an empty list, so callers pass null straight into their
     * events.
     */
    private List<NextVerifyItem> convertNextVerifies(List<AuthEvent.NextVerify> verifies) {
        List<NextVerifyItem> items = null;
        if (verifies != null) {
            items = new ArrayList();
            for (AuthEvent.NextVerify verify : verifies) {
                NextVerifyItem item = new NextVerifyItem();
                item.strategy = verify.strategy;
                item.selectTitle = verify.selectTitle;
                item.promptTitle = verify.promptTitle;
                item.promptContent = verify.promptContent;
                item.data = verify.data;
                item.dataType = verify.dataType;
                items.add(item);
            }
        }

        return items;
    }

    private String formatIp(long ip) {
        StringBuilder sb = new StringBuilder();
        sb.append(ip & 0XFF)
                .append('.')
                .append(((ip >> 8) & 0XFF))
                .append('.')
                .append(((ip >> 16) & 0XFF))
                .append('.')
                .append(((ip >> 24) & 0XFF));

        return sb.toString();
    }

    /**
     * Used only for logging; it names 0–6 and returns "UNKNOW" for anything else.
     */
    private String statusName(int status) {
        String name;
        switch (status) {
            case 0:
                name = "DISCONNECTED";
                break;
            case 1:
                name = "CONNECTING";
                break;
            case 2:
                name = "CONNECTED";
                break;
            case 3:
                name = "LOGIND";
                break;
            case 4:
                name = "RECONNECTING";
                break;
            case 5:
                name = "RELOGIND";
                break;
            case 6:
                name = "ERR";
                break;
            default:
                name = "UNKNOW";
                break;
        }
        return name;
    }

    /**
     * 将结果码转换成对应的LoginResType
     *
     * @param srcResCode 结果码
     * @return 对应的LoginResType
     */
    public static LoginResType toLoginResType(int srcResCode) {
        LoginResType loginResType;
        // Unlisted codes default to NetBroken, the same as 0, so a caller cannot tell them apart:
        // 1 gives Apkickoff, 2 Timeout, 500 NetBroken.
        switch (srcResCode) {
            case 0:
                loginResType = LoginResType.NetBroken;
                break;
            case 2:
                loginResType = LoginResType.Timeout;
                break;
            case 4:
                loginResType = LoginResType.ResAuth;
                break;
            case 200:
                loginResType = LoginResType.LoginSuccess;
                break;
            case 1:
                loginResType = LoginResType.Apkickoff;
                break;

            default:
                loginResType = LoginResType.NetBroken;
        }
        return loginResType;
    }
}
