/*
 * Static camera utilities that forward to the library's CameraUtils and CameraUtils2. Facing and
 * resolution-mode arguments are first converted through YYCamera's protected mappers. The special
 * preview size result is turned into YYCamera.PreviewSizeInfo.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import android.hardware.Camera;

import com.yy.mediaframework.CameraUtils;
import com.yy.mediaframework.CameraUtils2;

public class CameraHelper {

    /**
     * The library chooses a preview size and applies it to cameraParam, so the result is seen only
     * through the changed Camera.Parameters.
     */
    public static void chooseBestAspectPreviewSize(int sdkInt, int rotate, int bufferWidth, Camera.Parameters cameraParam, double resultCompareMappingRatio, YYCamera.CameraResolutionMode resolutionMode) {
        CameraUtils2.chooseBestAspectPreviewSize(sdkInt, rotate, bufferWidth, cameraParam, resultCompareMappingRatio, YYCamera.toLibraryResolutionMode(resolutionMode));
    }

    public static Camera.Size getBestAspectPreviewSize(int width, int height, int fpsRate, Camera.Parameters parameters) {
        return CameraUtils2.getBestAspectPreviewSize(width, height, fpsRate, parameters);
    }

    /**
     * Same library method as getBestAspectPreviewSize, with the extra ratio argument passed on.
     */
    public static Camera.Size getBestAspectPreviewSizeWithRatio(int width, int height, int fpsRate, Camera.Parameters parameters, double ratio) {
        return CameraUtils2.getBestAspectPreviewSize(width, height, fpsRate, parameters, ratio);
    }

    /**
     * The library result is copied into a new PreviewSizeInfo by its width and height.
     */
    public static YYCamera.PreviewSizeInfo getSpecialPreviewSize(String currentModel, Camera.Size optionSize, YYCamera.CameraFacing facing) {
        return YYCamera.PreviewSizeInfo.fromPreviewSize(CameraUtils.getSpecialCameraPreviewSizeWithModel(currentModel,optionSize,YYCamera.toLibraryFacing(facing)));
    }

    public static boolean isCameraAvailable(int id) {
        return CameraUtils.isCameraAvailable(id);
    }

    /**
     * The facing is converted first, so a null facing throws before the library is called.
     */
    public static Camera openCamera(YYCamera.CameraFacing cameraFacing, Camera.CameraInfo cameraInfo) {
        return CameraUtils.openCamera(YYCamera.toLibraryFacing(cameraFacing), cameraInfo);
    }

    public static void setCameraDisplayOrientation(int displayOrientation, Camera camera, Camera.CameraInfo cameraInfo) {
        CameraUtils.setCameraDisplayOrientation(displayOrientation, camera, cameraInfo);
    }
}
