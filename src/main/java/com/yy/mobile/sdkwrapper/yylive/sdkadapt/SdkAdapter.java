/*
 * One-time static setup of the login, proto and video SDKs. The static block wires both SDK
 * loggers to SdkLogBridge when the class loads. Call setLibPath before initialize2, because
 * initialize2 reads libPath only while building the proto config. initialize2 starts the app
 * layer, sets the log level, creates the shared event handler, initializes login and the proto
 * SDK, and attaches the handler to login, session and service. It then starts the video SDK and
 * MediaCore. Failures in app start and in proto init are logged and setup goes on.
 */
package com.yy.mobile.sdkwrapper.yylive.sdkadapt;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.duowan.mobile.YYApp;
import com.yy.mediaframework.YYVideoSDK;
import com.yy.mediaframework.utils.YMFLog;
import com.yy.mobile.ProtoEventHandler;
import com.yy.mobile.EventBus;
import com.yy.mobile.config.AppConfig;
import com.yy.mobile.sdkwrapper.login.LoginSdk;
import com.yy.mobile.sdkwrapper.yylive.media.MediaCore;
import com.yy.mobile.util.StringUtil;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.Logger2;
import com.yy.udbauth.AuthSDK;
import com.bratevik.base.ProtoSdk;
import com.bratevik.base.ProtoConfig;

import java.io.File;

/**
 * media adapt and init
 */
public class SdkAdapter {
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String APP_SECRET = "YOUR_APP_SECRET";

    public static SdkLogBridge sdkLogger = new SdkLogBridge();
    public static SdkLogBridge logBridge = new SdkLogBridge();

    /**
     * Stays null unless setLibPath is given a non-empty path.
     */
    private static byte[] libPath = null;
    static {
        com.duowan.mobile.utils.SdkLogger.setExternalLogger(sdkLogger);
        YMFLog.registerLogger(logBridge);
    }
    private static YYApp yyApp;
    private static ProtoEventHandler appCore;

    /**
     * The calls are ordered: the event handler must exist before it is watched or registered, and
     * each ProtoSdk session or service must be initialized before its watcher is attached. The
     * watch and register calls also run if ProtoSdk init threw.
     */
    public static  void initialize2(Context context,  SdkAdaptCallback callback) {
        yyApp = new YYApp(context, null, true);
        try {
            yyApp.start();
        } catch (Throwable throwable) {
            Logger2.logThrowable("SdkAdapter", throwable);
        }
        setLogLevel();
        appCore = new ProtoEventHandler();
        LoginSdk.SessionHolder.getInstance().initialize(AppConfig.getInstance().getAppContext(), EventBus.getDefault(), APP_KEY, APP_SECRET);
        AuthSDK.insertVerifyAppid("YOUR_PAY_APP_ID");
        AuthSDK.insertVerifyAppid("YOUR_VERIFY_APP_ID");
        // APP_KEY and the local version name are joined with no separator. The result is the tag
        // for both the proto config and the video SDK.
        String appTag = APP_KEY + VersionUtil.getLocalVersion(context).getVersionName();
        try {
            ProtoConfig.InitParams config = new ProtoConfig.InitParams();
            config.agent = APP_KEY.getBytes();
            config.tag = appTag.getBytes();
            config.logPath = getLogDirectory();
            config.libPath = libPath;
            // Entries keyed 1 and 2 are passed as the bytes of the decimal strings.
            config.extras.put(1, "4095".getBytes());
            config.extras.put(2, "4092".getBytes());

            ProtoSdk.getInstance().init(context, config);

        } catch (Throwable throwable) {
            Logger2.logThrowable("SdkAdapter", throwable);
        }

        ProtoSdk.getInstance().getLogin().watch(appCore);
        ProtoSdk.getInstance().initSession();
        ProtoSdk.getInstance().getSession().watch(appCore);
        ProtoSdk.getInstance().getService().registerHandler(appCore);
        ProtoSdk.getInstance().initService();

        YYVideoSDK.getInstance().initSDK(context, appTag, APP_KEY, Build.VERSION.RELEASE, Build.MODEL, null);
        // The caller's callback is handed to the video SDK through VideoInfoListenerImpl.
        VideoInfoListenerImpl listener = new VideoInfoListenerImpl(callback);
        YYVideoSDK.getInstance().setVideoInfoListener(listener);

        MediaCore mediaCore = new MediaCore();
        mediaCore.init();
    }

    public static void setLibPath(String path) {
        Log.i("SdkWrapper", "setLibPath: " + path);
        // An empty path clears any path set before, so proto init gets a null libPath.
        if(!StringUtil.isEmpty(path)) {
            libPath = path.getBytes();
        } else {
            libPath = null;
        }
    }

    public static void setLogLevel() {
        // Logger2's level sets the SDK log level. Every value, in or out of the range 1 to 5, ends
        // up passed through unchanged.
        int logLevel = Logger2.getLogLevel();
        // levels 1 to 5 are passed on with the same value
        int sdkLogLevel;
        if (logLevel == 2) {
            sdkLogLevel = 2;
        } else if (logLevel == 1) {
            sdkLogLevel = 1;
        } else if (logLevel == 3) {
            sdkLogLevel = 3;
        } else if (logLevel == 4) {
            sdkLogLevel = 4;
        } else if (logLevel == 5) {
            sdkLogLevel = 5;
        } else {
            sdkLogLevel = logLevel;
        }

        com.duowan.mobile.utils.SdkLogger.setLogLevel(sdkLogLevel);
    }

    /**
     * Returns the bytes of <root>/sdklog, using the platform default charset, after trying to
     * create the folder. It returns null when the app has no root dir. The mkdirs result is not
     * checked.
     */
    private static byte[] getLogDirectory() {
        File baseFile = AppConfig.getInstance().getRootDir();
        if(baseFile == null) return null;

        baseFile = new File(baseFile, "sdklog");
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }
        String logPath = baseFile.getAbsolutePath();
        byte[] result = null;
        if(logPath != null) {
            result = logPath.getBytes();
        }

        return result;
    }

    /**
     * Null until initialize2 has run.
     */
    public static ProtoEventHandler getAppCore() {
        return appCore;
    }

    public static void release() {
        // Only deinitializes the proto SDK. The video SDK, the login session and the app layer are
        // left as they are.
        ProtoSdk.getInstance().deInit();
    }

    private SdkAdapter(){}
}
