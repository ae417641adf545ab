/*
 * Turns a touch on the preview view into a camera focus and metering request. On ACTION_DOWN the
 * listener calls focusAndMetering, which picks a focus mode, maps the touch point through the
 * inverse of a camera-to-preview matrix into the camera's -1000..1000 area space, builds a square
 * area there, applies the parameters through YMRCameraMgr and starts autofocus. It then forwards
 * the raw screen coordinates to the registered VideoRecordTouchListener. surfaceChanged must
 * supply the view size and setCameraLinkID a value other than -1 before a touch changes focus;
 * until then touches are only forwarded.
 */
package com.zalsaza.mediarecord;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import com.zalsaza.camera.utils.YMRCameraMgr;
import com.zalsaza.utils.YYLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class TouchEventDeal {
    public static final String TAG = TouchEventDeal.class.getSimpleName();
    /**
     * -1 stands for no camera link, and focusAndMetering returns at once while it holds that
     * value.
     */
    protected AtomicLong mCurrentCameraLinkID = new AtomicLong(-1L);
    private int mViewWidth = 0;
    private int mViewHeight = 0;
    private RecordConfig mRecordConfig;
    private VideoRecordTouchListener mVideoRecordTouchListener = null;
    /**
     * Half the side of the focus square in camera area units, so 150 gives a square 300 units
     * wide.
     */
    private int focus_size = 150;
    private Matrix camera_to_preview_matrix = new Matrix();
    private Matrix preview_to_camera_matrix = new Matrix();
    /**
     * Degrees the camera frame is turned to match the preview; fixed at 90 here and read only when
     * building the matrix.
     */
    private int mSurfaceRotation =90;

    public TouchEventDeal(RecordConfig recordConfig) {
        mRecordConfig = recordConfig;
    }

    public View.OnTouchListener getOnTouchListener() {
        return mOnTouchListener;
    }

    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            // Only ACTION_DOWN starts focusing; every other action still returns true below, so
            // this view keeps receiving the rest of the gesture.
            if (action == MotionEvent.ACTION_DOWN) {//按下时改变焦点
                float x = event.getX();
                float y = event.getY();
                // View-local coordinates are used here because the matrix maps from a 0..width,
                // 0..height space set by surfaceChanged.
                focusAndMetering(x,y);
                if (mVideoRecordTouchListener != null) { 
                    //传递屏幕原始坐标
                    mVideoRecordTouchListener.onTouch(event.getAction(), (int) event.getRawX(), (int) event.getRawY(), 0); 
                }
            }
            return true;
        }
    };

    private void focusAndMetering(float x,float y) {
        if(mCurrentCameraLinkID.get() == -1L){
            return;
        }
        try {
            Camera.AutoFocusCallback autoFocusCallback = null;
            int camId = mRecordConfig.getCameraId();
            YMRCameraMgr.instance().checkCamera(camId);
            Camera.Parameters params = YMRCameraMgr.instance().openCameraParameters(camId);
            List<String> modes = params.getSupportedFocusModes();
            // Macro is preferred over auto when both are supported; if neither is listed, the
            // current focus mode is kept.
            if (modes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                YYLog.info(this," set FOCUS_MODE_MACRO");
            } else if (modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                YYLog.info(this," set FOCUS_MODE_AUTO");
            }

            //设置对焦区域
            int max_num_focus_areas = params.getMaxNumFocusAreas();
            // Zero means the device takes no focus areas; then only metering areas are set, if
            // supported, and parameters are applied only when one of the two was changed.
            // Autofocus below runs in every case.
            if (max_num_focus_areas != 0)
            {
                ArrayList<Camera.Area> areas = getAreas(x, y);
                params.setFocusAreas(areas);
                //在点击聚焦区域时同时设置测光区域
                if(params.getMaxNumMeteringAreas() !=0 ){
                    params.setMeteringAreas(areas);
                }
                YMRCameraMgr.instance().applyCameraParameters(camId,params);
            }else{
                if(params.getMaxNumMeteringAreas() !=0 ){
                    ArrayList<Camera.Area> areas = getAreas(x, y);
                    params.setMeteringAreas(areas);
                    YMRCameraMgr.instance().applyCameraParameters(camId,params);;
                }
            }
            /**
             * 自动聚焦
             * */
            autoFocusCallback = new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    YYLog.info(TAG,"autoFocusCallback");
                }
            };

            try {
                // A failure here is logged and not rethrown; the callback itself only logs.
                YMRCameraMgr.instance().autoFocus(camId,autoFocusCallback);
            } catch (RuntimeException re) {
                YYLog.error(TAG,re.getMessage());
            }
        } catch (Exception e) {
            YYLog.error(TAG,e.getMessage());
        }

    }

    private ArrayList<Camera.Area> getAreas(float x,float y) {

        float[] coords = new float[] {x,y};
        calculatePreviewToCameraMatrix();
        preview_to_camera_matrix.mapPoints(coords);
        float focus_x = coords[0];
        float focus_y = coords[1];

        Rect rect = new Rect();

        // With a mapped point of (950, 0) the square is 800..1100 across; right exceeds 1000, so
        // it is shifted to 700..1000, keeping its 300 width rather than shrinking.
        rect.left = (int)focus_x - focus_size;
        rect.right = (int)focus_x + focus_size;
        rect.top = (int)focus_y - focus_size;
        rect.bottom = (int)focus_y + focus_size;
        if( rect.left < -1000 ) {
            rect.left = -1000;
            rect.right = rect.left + 2*focus_size;
        }
        else if( rect.right > 1000 ) {
            rect.right = 1000;
            rect.left = rect.right - 2*focus_size;
        }
        if( rect.top < -1000 ) {
            rect.top = -1000;
            rect.bottom = rect.top + 2*focus_size;
        }
        else if( rect.bottom > 1000 ) {
            rect.bottom = 1000;
            rect.top = rect.bottom - 2*focus_size;
        }
        ArrayList<Camera.Area> list = new ArrayList<>();
        // A single area with weight 1000 is used for both focus and metering.
        list.add(new Camera.Area(rect, 1000));
        return list;
    }

    /*
     * 根据不同角度设置对焦矩阵
     */
    private void calculatePreviewToCameraMatrix() {
        calculateCameraToPreviewMatrix();
        // invert writes the inverse into preview_to_camera_matrix; if it fails only a log is
        // written and getAreas maps with whatever that matrix holds.
        if( !camera_to_preview_matrix.invert(preview_to_camera_matrix) ) {
            YYLog.e(TAG, "calculatePreviewToCameraMatrix failed to invert matrix!?");
        }
    }

    /*
     * 根据不同角度设置对焦矩阵
     */
    private void calculateCameraToPreviewMatrix() {
        // The steps run mirror, rotate, scale, translate, since each post call applies after the
        // previous. For a back camera, rotation 90 and a 1080x1920 view, camera point (1000, 0)
        // rotates to (0, 1000), scales by 0.54 and 0.96 to (0, 960), then shifts to (540, 1920).
        camera_to_preview_matrix.reset();
        Camera.CameraInfo caminfo = new Camera.CameraInfo();
        Camera.getCameraInfo(mRecordConfig.getCameraId(), caminfo);
        boolean has_mirrored = (caminfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);//是否前置摄像头
        if( has_mirrored )
            camera_to_preview_matrix.setScale(-1, 1); //前置摄像头水平镜像
        else
            camera_to_preview_matrix.setScale(1, 1);
        camera_to_preview_matrix.postRotate(mSurfaceRotation);

        // Camera driver coordinates range from (-1000, -1000) to (1000, 1000).
        // UI coordinates range from (0, 0) to (width, height).
        camera_to_preview_matrix.postScale(mViewWidth / 2000.f, mViewHeight / 2000.f);
        camera_to_preview_matrix.postTranslate(mViewWidth / 2.f, mViewHeight / 2.f);
    }

    /**
     * Sets the view size used to scale and centre the matrix, so it must be called before touches
     * can map correctly.
     */
    public void surfaceChanged(int width, int height) {
        mViewWidth = width;
        mViewHeight = height;
    }

    public void setTouchListener(VideoRecordTouchListener listener) {
        mVideoRecordTouchListener = listener;
    }
    public void setCameraLinkID(long linkID){
        mCurrentCameraLinkID.set(linkID);
    }


}
