// Stand-in for the sign-in SDK's reporting service: reports go to the log, nowhere else.
package com.yy.udbauth.report;

import android.content.Context;
import android.util.Log;

public class AuthReporter {

    private static final AuthReporter INSTANCE = new AuthReporter();

    public static AuthReporter getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void report(int type, String deviceId, String appId, String uid, String passport, String extra, String detail) {
        Log.i("AuthReporter", type + " " + appId + " " + detail);
    }
}
