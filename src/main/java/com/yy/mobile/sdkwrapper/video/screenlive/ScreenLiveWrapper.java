/*
 * Wraps one library ScreenLiveSession for screen capture and its encoding. Capture, screenshot and
 * surface callbacks go through adapter classes that turn this package's interfaces into the
 * session's. Encoder setup goes through EncoderConfig, ResolutionModifyConfig and
 * EncoderListenerAdapter. The session is created with the Context and lives as long as the
 * wrapper.
 */
package com.yy.mobile.sdkwrapper.video.screenlive;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yy.mediaframework.screenlive.ScreenLiveSession;
import com.yy.mobile.sdkwrapper.video.base.EncoderConfig;
import com.yy.mobile.sdkwrapper.video.base.ResolutionModifyConfig;
import com.yy.mobile.sdkwrapper.video.camera.EncoderListener;
import com.yy.mobile.sdkwrapper.video.camera.EncoderListenerAdapter;

import java.nio.ByteBuffer;
import java.util.List;

public class ScreenLiveWrapper {
    /**
     * One session per wrapper; there is no way to replace it, and stopEncoder releases it.
     */
    private final ScreenLiveSession screenLiveSession;

    public ScreenLiveWrapper(Context context) {
        screenLiveSession = new ScreenLiveSession(context);
    }

    public void startCapture() {
        screenLiveSession.startScreenCapture();
    }

    public void setCaptureResolution(int width, int height) {
        screenLiveSession.setCaptureResolution(width, height);
    }

    /**
     * A null callback is ignored. Each non-null call adds a new adapter, so registering the same
     * callback twice adds two adapters.
     */
    public void addScreenSurfaceCallback(ScreenSurfaceCallback callback) {
        if (callback != null) {
            screenLiveSession.addScreenSurfaceCallback(new ScreenSurfaceAdapter(callback));
        }
    }

    public void pushImageFrame(ByteBuffer data, int width, int height, int timestamp) {
        screenLiveSession.imageFrameAvailable(data, width, height, timestamp);
    }

    /**
     * Unlike the surface callback, a null callback is still passed to the session as null.
     */
    public void takeScreenShot(ScreenShotCallback callback) {
        if (callback != null){
            screenLiveSession.takeScreenShot(new ScreenShotAdapter(callback));
        } else {
            screenLiveSession.takeScreenShot(null);
        }
    }

    /**
     * Holds the adapter last set by setEncoderListener, or null once the listener is cleared.
     */
    private EncoderListenerAdapter encoderListenerAdapter;

    public void setEncoderConfig(EncoderConfig config) {
        screenLiveSession.setEncoderConfig(config.getVideoEncoderConfig());
    }

    /**
     * The list is converted to library configs before the session sees it, and captureRotate is
     * passed unchanged.
     */
    public void setResolutionModifyConfigs(@NonNull List<ResolutionModifyConfig> configs, int captureRotate) {
        screenLiveSession.setResolutionModifyConfigs(ResolutionModifyConfig.toLibraryConfigs(configs), captureRotate);
    }

    public void setHardwareEncoderEnabled(boolean enable) {
        screenLiveSession.setHardwareEncoderAvailable(enable);
    }

    public void setNetworkBitrate(int bitrate) {
        screenLiveSession.setNetworkBitrateSuggest(bitrate);
    }

    public void startEncoder() {
        screenLiveSession.startEncoder();
    }

    /**
     * Calls the session's stopAndRelease, so this does more than pause encoding.
     */
    public void stopEncoder() {
        screenLiveSession.stopAndRelease();
    }

    /**
     * A non-null listener gets a new adapter that is stored and registered. Null clears both the
     * field and the session's listener.
     */
    public void setEncoderListener(EncoderListener listener) {
        if (listener != null) {
            encoderListenerAdapter = new EncoderListenerAdapter(listener);
            screenLiveSession.setEncoderListener(encoderListenerAdapter);
        } else {
            encoderListenerAdapter = null;
            screenLiveSession.setEncoderListener(null);
        }
    }

    public void setPrivacyMode(boolean privacyMode) {
        screenLiveSession.setPrivacyMote(privacyMode);
    }
}
