package com.yy.mobile.sdkwrapper.login;

import android.content.Context;
import android.os.HandlerThread;

import com.yy.mobile.EventBus;
import com.yy.mobile.sdkwrapper.yylive.sdkadapt.SdkAdapter;
import com.yy.udbauth.AuthSDK;

/**
 * The login session of the library.
 */
public class LoginSdk {

    private LoginSdk() {
    }

    public static class SessionHolder {

        private static final SessionHolder INSTANCE = new SessionHolder();

        private HandlerThread thread;
        private LoginHandler handler;

        public static SessionHolder getInstance() {
            return INSTANCE;
        }

        /**
         * Starts the sign-in SDK and the login handler on its own thread, posting on the given bus,
         * and adds the handler to the library's handler registry. A second call starts nothing new.
         */
        public synchronized void initialize(Context context, EventBus eventBus, String appKey, String appSecret) {
            AuthSDK.init(context, appKey, appSecret, "android", false);
            if (handler == null) {
                thread = new HandlerThread("LoginSdk");
                thread.start();
                handler = new LoginHandler(thread.getLooper(), eventBus);
            }
            SdkAdapter.getAppCore().addHandler(handler);
        }
    }
}
