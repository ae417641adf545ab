/*
 * Shared names and numbers for passing data between a calling app and this SDK: EXTRA_* keys name
 * the extras carried (caller package and signature, app id and key, share JSON, result JSON, uid,
 * credit, openid and access code), and each operation pairs an ACTION_* string with a
 * REQUEST_CODE_* value. RESULT_* codes report how a login ended or why a request failed. Both
 * sides match these values literally, so changing one breaks any reader still using the old value.
 */
package com.yy.mobile.sdkwrapper.login;

/**
 * The request codes are consecutive, one per operation. Login outcomes share the 444111 prefix and
 * errors the 444222 prefix, with 0xx for generic, network, timeout and parameter errors and 1xx
 * for caller authorization, signature and unknown errors. Actions are linked to request codes only
 * by name; no code here links them, and SDK_VERSION is separate from the build's VERSION_NAME.
 */
public class SdkConstants {
    // SDK版本号
    public static final String SDK_VERSION = "2.6.9";
    // sdk版本号
    public static final String EXTRA_SDK_VER = "sdkver";
    // 传递的intent对象
    public static final String EXTRA_INTENT = "intent";
    // 请求码
    public static final String EXTRA_REQUEST_CODE = "request_code";
    // 请求的动作
    public static final String EXTRA_ACTION = "action";
    // 要传递的Bundle对象
    public static final String EXTRA_BUNDLE = "bundle";

    // 第三方的Id
    public static final String EXTRA_APP_ID = "appid";
    // 第三方的Key
    public static final String EXTRA_APP_KEY = "appkey";
    // 第三方app的名字
    public static final String EXTRA_APP_NAME = "appname";
    // 第三方app的版本信息
    public static final String EXTRA_APP_VER = "appver";
    // 第三方app的设备Id
    public static final String EXTRA_APP_DEVICE_ID = "appdeviceid";
    // 第三方app的设备信息
    public static final String EXTRA_APP_DEVICE_INFO = "appdeviceinfo";
    // 分享的内容，json格式
    public static final String EXTRA_SHARE_JSON = "share_json";


    // 调用方的包名
    public static final String EXTRA_CALLING_PACKAGE = "calling_package";
    // 调用方的签名
    public static final String EXTRA_CALLING_SIGN = "calling_sign";

    //=================================================================
    //= 请求码
    //=================================================================
    // 请求码，登陆
    public static final int REQUEST_CODE_LOGIN = 787224100;
    // 请求码，分享
    public static final int REQUEST_CODE_SHARE = 787224101;
    // 请求码，拉起token
    public static final int REQUEST_CODE_POPUP_TOKEN = 787224102;

    // 请求Action，登陆
    public static final String ACTION_LOGIN = "action_login";
    // 请求Action，分享
    public static final String ACTION_SHARE = "action_share";
    // 请求拉起token接口
    public static final String ACTION_POPUP_TOKEN = "action_popup_token";

    // 返回结果里面的json数据
    public static final String EXTRA_RES_JSON = "resjson";
    // 用户Uid
    public static final String EXTRA_UID = "uid";
    // 用户credit
    public static final String EXTRA_CREDIT = "credit";
    // 用户在第三方平台的OpenId
    public static final String EXTRA_OPENID = "openid";
    // 用户在第三方平台的AccessToken
    public static final String EXTRA_ACCESS_CODE = "access_code";

    //==================================================================
    //= 返回的结果码
    //==================================================================
    // 结果码，登陆成功
    public static final int RESULT_LOGIN_SUCCESS = 444111001;
    // 结果码，登陆取消
    public static final int RESULT_LOGIN_CANCEL = 444111002;

    //=================================================================
    //= 错误码
    //=================================================================
    // 错误码，通用错误码
    public static final int RESULT_ERROR_GENERIC = 444222000;
    // 错误码，网络错误
    public static final int RESULT_ERROR_NET = 444222001;
    // 错误码，超时错误
    public static final int RESULT_ERROR_TIMEOUT = 444222002;
    // 错误码，接口参数错误
    public static final int RESULT_ERROR_PARAM = 444222003;
    // 错误码，调用方未经过授权
    public static final int RESULT_ERROR_AUTH = 444222104;
    // 错误码，接口签名验证失败
    public static final int RESULT_ERROR_SIGN = 444222105;
    // 错误码，未知错误
    public static final int RESULT_ERROR_UNKNOWN = 444222199;
}
