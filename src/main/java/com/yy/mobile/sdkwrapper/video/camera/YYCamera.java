/*
 * Singleton facade over the library's YYCamera. Each instance method converts arguments where
 * needed and forwards to the library singleton, so this class keeps no camera state of its own.
 * Static mappers translate facing and resolution mode between this class's enums and the
 * library's, and CameraHelper uses them too. PreviewSizeInfo carries preview dimensions back to
 * callers.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import android.hardware.Camera;
import android.support.annotation.MainThread;
import android.view.MotionEvent;

import com.yy.mediaframework.CameraInterface;
import com.yy.mediaframework.CameraUtils;

public class YYCamera {
    /**
     * Created lazily by getInstance; it holds no camera state of its own.
     */
    private static YYCamera instance;

    /**
     * Creates the instance on first call and returns that same object afterwards. The check is
     * unsynchronized, and the methods are annotated for the main thread.
     */
    public static YYCamera getInstance() {
        if (instance == null) {
            instance = new YYCamera();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private YYCamera() {
    }

    /**
     * Facing and resolution mode are converted before the call, so a null for either throws before
     * the library is reached.
     */
    @MainThread
    public void startPreview(int videoWidth, int videoHeight, int fps, CameraFacing facing, boolean needStartPreviewInCameraThread, CameraResolutionMode resolutionMode) {
        com.yy.mediaframework.YYCamera.getInstance().startPreview(videoWidth, videoHeight, fps, toLibraryFacing(facing), needStartPreviewInCameraThread, toLibraryResolutionMode(resolutionMode));
    }

    /**
     * Converts its arguments the same way as startPreview and forwards to the library's
     * changePreviewParameter.
     */
    @MainThread
    public void changePreviewParameter(int videoWidth, int videoHeight, int fps, CameraFacing facing, CameraResolutionMode resolutionMode) {
        com.yy.mediaframework.YYCamera.getInstance().changePreviewParameter(videoWidth, videoHeight, fps, toLibraryFacing(facing), toLibraryResolutionMode(resolutionMode));
    }

    @MainThread
    public void stopPreview() {
        com.yy.mediaframework.YYCamera.getInstance().stopPreview();
    }

    @MainThread
    public void switchCamera() {
        com.yy.mediaframework.YYCamera.getInstance().switchCamera();
    }

    @MainThread
    public boolean isCameraOpen() {
        return com.yy.mediaframework.YYCamera.getInstance().isCameraOpen();
    }

    @MainThread
    public Camera.Size getPreviewSize() {
        return com.yy.mediaframework.YYCamera.getInstance().getPreviewSize();
    }

    @MainThread
    public void setCameraFlashMode(boolean on) {
        com.yy.mediaframework.YYCamera.getInstance().setCameraFlashMode(on);
    }

    @MainThread
    public void handleFocusMetering(MotionEvent event) {
        com.yy.mediaframework.YYCamera.getInstance().handleFocusMetering(event);
    }

    @MainThread
    public boolean isCameraFront() {
        return com.yy.mediaframework.YYCamera.getInstance().isCameraFront();
    }

    @MainThread
    public int getMaxZoom() {
        return com.yy.mediaframework.YYCamera.getInstance().getMaxZoom();
    }

    @MainThread
    public boolean isZoomSupport() {
        return com.yy.mediaframework.YYCamera.getInstance().isZoomSupport();
    }

    @MainThread
    public float setZoom(int value) {
        return com.yy.mediaframework.YYCamera.getInstance().setZoom(value);
    }

    @MainThread
    public void releaseCamera() {
        com.yy.mediaframework.YYCamera.getInstance().releaseCamera();
    }

    /**
     * config.toLibraryConfig() runs first, so a null config throws NullPointerException before the
     * library is called.
     */
    @MainThread
    public int startDualCameraLive(int previewWidth, int previewHeight, int previewFps, DualCameraConfig config) {
        com.yy.mediaframework.YYCamera.getInstance().startDualCameraLive(previewWidth, previewHeight, previewFps, config.toLibraryConfig());
        // The return value is fixed at 0; nothing from the library call reaches the caller.
        return 0;
    }

    @MainThread
    public void closeDualCamera() {
        com.yy.mediaframework.YYCamera.getInstance().closeDualCamera();
    }

    /**
     * The library's facing is converted back; any library value other than front or back is
     * reported as Front.
     */
    @MainThread
    public CameraFacing getCameraFacing() {
        return fromLibraryFacing(com.yy.mediaframework.YYCamera.getInstance().getCameraFacing());
    }




    /**
     * Only RANGE mode maps to RANGE. PRECISE shares the default branch, so anything else asks the
     * library for precise mode.
     */
    protected static CameraInterface.CameraResolutionMode toLibraryResolutionMode(CameraResolutionMode resolutionMode) {
        CameraInterface.CameraResolutionMode mode;
        switch(resolutionMode) {
            case CAMERA_RESOLUTION_RANGE_MODE:
                mode = CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_RANGE_MODE;
                break;
            case CAMERA_RESOLUTION_PRECISE_MODE:
            default:
                mode = CameraInterface.CameraResolutionMode.CAMERA_RESOLUTION_PRECISE_MODE;
        }
        return mode;
    }

    /**
     * Front and Back map to the library's FacingFront and FacingBack. The default branch,
     * reachable only for a future constant, picks front.
     */
    protected static com.yy.mediaframework.CameraUtils.CameraFacing toLibraryFacing(CameraFacing facing) {
        CameraUtils.CameraFacing resultFacing;
        switch(facing) {
            case Front:
                resultFacing = CameraUtils.CameraFacing.FacingFront;
                break;
            case Back:
                resultFacing = CameraUtils.CameraFacing.FacingBack;
                break;
            default:
                resultFacing = CameraUtils.CameraFacing.FacingFront;
        }
        return resultFacing;

    }

    /**
     * Inverse of toLibraryFacing, with the same front-facing fallback.
     */
    protected static CameraFacing fromLibraryFacing(com.yy.mediaframework.CameraUtils.CameraFacing facing) {
        CameraFacing resultFacing;
        switch(facing) {
            case FacingFront:
                resultFacing = CameraFacing.Front;
                break;
            case FacingBack:
                resultFacing = CameraFacing.Back;
                break;
            default:
                resultFacing = CameraFacing.Front;
        }
        return resultFacing;
    }






    /**
     * Order is PRECISE then RANGE; the mappers switch by name, so reordering does not change
     * behaviour.
     */
    public enum CameraResolutionMode {
        CAMERA_RESOLUTION_PRECISE_MODE,
        CAMERA_RESOLUTION_RANGE_MODE,
    }

    public enum CameraFacing {
        Front, Back
    }


    /**
     * Extends the library's PreviewSize so it can be passed where that type is expected. It keeps
     * its own final copies of the size for the getters.
     */
    public static class PreviewSizeInfo extends com.yy.mediaframework.CameraUtils.PreviewSize {
        private final int previewWidth;
        private final int previewHeight;

        public PreviewSizeInfo(int previewWidth, int previewHeight) {
            super(previewWidth, previewHeight);
            this.previewWidth=previewWidth;
            this.previewHeight=previewHeight;
        }

        public int getPreviewWidth() {
            return previewWidth;
        }

        public int getPreviewHeight() {
            return previewHeight;
        }

        @Override
        public String toString(){
            // Formats as width x height, for example a 1280 by 720 size prints as 1280x720.
            return previewWidth + "x" + previewHeight;
        }

        /**
         * Copies only width and height; anything else on the library object is not carried over.
         */
        protected static PreviewSizeInfo fromPreviewSize(CameraUtils.PreviewSize previewSize) {
            return new PreviewSizeInfo(previewSize.width,previewSize.height);
        }

    }



}
