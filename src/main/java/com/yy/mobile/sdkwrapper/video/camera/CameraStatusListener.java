/*
 * Listener for camera status, as bare integer codes or as a message with two integer parameters.
 * Constants for codes 0 through 10 are declared here.
 */
package com.yy.mobile.sdkwrapper.video.camera;

public interface CameraStatusListener {
    int CODE_0 = 0;
    int CODE_1 = 1;
    int CODE_2 = 2;
    int CODE_3 = 3;
    int CODE_4 = 4;
    int CODE_5 = 5;
    int CODE_6 = 6;
    int CODE_7 = 7;
    int CODE_8 = 8;
    int CODE_9 = 9;
    int CODE_10 = 10;

    void onStatusCode(int statusCode);

    void onStatusMessage(String message, int param1, int param2);
}
