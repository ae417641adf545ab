// Stand-in for the native JNI hooker. Its native library is not to be had here, so it is never
// initialised.
package com.yy.android.jniHooker;

public class JniHooker {
    public static boolean isInit = false;
}
