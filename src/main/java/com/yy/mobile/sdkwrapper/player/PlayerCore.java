package com.yy.mobile.sdkwrapper.player;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.TextureView;

/**
 * Common playback contract; get instances through Factory, which picks the concrete player for the
 * view type.
 */
public interface PlayerCore {

    /**
     * 播放
     */
    void play();

    /**
     * 设置视频画面的位置
     * @param x x坐标
     * @param y y坐标
     * @param width 宽度
     * @param height 高度
     */
    void setViewport(int x, int y, int width, int height);

    /**
     * 设置静音
     */
    void setMute(boolean enable);

    /**
     * 设置音频播放选项
     * @param transcodingFlag
     * @param fastSeekFlag
     */
    void setAudioFlags(boolean transcodingFlag, boolean fastSeekFlag);

    /**
     * 设置渲染相关选项
     * @param renderFlag
     * @param hwrotationFlag
     * @param fastSeekFlag
     */
    void setRenderFlags(boolean renderFlag, boolean hwrotationFlag, boolean fastSeekFlag);

    /**
     * 设置是否硬件解码
     * @param hardwareDecodeFlag
     */
    void setHardwareDecode(boolean hardwareDecodeFlag);

    /**
     * 设置视频的播放源
     * @param url
     */
    void setDataSource(String url);

    /**
     * 设置视频的播放源，带本地缓存选项
     * @param url
     * @param localCache
     */
    void setDataSourceWithCache(String url, boolean localCache);

    /**
     * 设置自动播放
     * @param isAutoPlay
     */
    void setAutoPlay(boolean isAutoPlay);

    /**
     * 获取int参数
     * @param key
     * @return
     */
    int getIntProperty(String key);

    /**
     * 设置速度
     * @param speed
     */
    void setSpeed(float speed);

    /**
     * 设置循环播放
     * @param isLooping
     */
    void setLooping(boolean isLooping);

    /**
     * 设置流类型
     * @param type
     */
    void setStreamType(int type);

    /**
     * 获取视频地址
     * @return
     */
    String getUrl();

    /**
     * 是否正在播放
     * @return
     */
    boolean isPlaying();

    /**
     * 暂停
     */
    void pause();

    /**
     * 继续
     */
    void resume();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 重置播放器
     */
    void reset();

    /**
     * 获取字符串属性
     * @param type
     * @return String
     */
    String getPropertyString(int type);

    /**
     * 获取总时长
     * @return
     */
    long getDuration();

    /**
     * 获取当前播放的位置
     * @return
     */
    long getCurrentPosition();

    /**
     * 跳到指定位置
     * @param msec 播放位置
     */
    void seekTo(long msec);

    int getFrameIndex(int ffmpegPixelDecimate);

    /**
     *  准备播放
     */
    void prepare();

    /**
     * 销毁
     */
    void destroy();

    /**
     * 上报事件
     * @param report_event_type
     * @param report_event_time
     * @param report_event_message
     * @param report_type
     * @param cmd_id
     */
    void reportEvent(int report_event_type,
                     long report_event_time,
                     String report_event_message,
                     int report_type,
                     String cmd_id);

    /**
     * 添加头部参数
     * @param key
     * @param value
     * @return
     */
     boolean addHeader(String key, String value);

    /**
     * 设置是否支持后台播放
     * @param enable
     */
    void setBackground(boolean enable);

    /**
     * 设置缩放模式
     * @param scaleMode
     */
    void setScaleMode(int scaleMode);

    /**
     *  设置监听
     * @param listener
     */
    void setStateListener(PlayerStateListener listener);

    /**
     * 获取视频信息, 包含宽、高、播放时长信息
     * @return {@link VideoInfo}
     */
    VideoInfo getVideoInfo();

    /**
     * The only place that maps a view type to a concrete player class.
     */
    class Factory {
        /**
         * The player draws into the given SurfaceView.
         */
        public static PlayerCore createWithSurfaceView(Context context, Bundle options, SurfaceView surfaceView) {
            return new SurfacePlayer(context, options, surfaceView);
        }
        /**
         * The player draws into the given TextureView.
         */
        public static PlayerCore createWithTextureView(Context context, Bundle options, TextureView textureView) {
            return new TexturePlayer(context, options, textureView);
        }
        /**
         * No view is passed, yet it returns the same SurfacePlayer class as the SurfaceView
         * variant.
         */
        public static PlayerCore create(Context context, Bundle options) {
            return new SurfacePlayer(context, options);
        }

        /**
         * Returns the Activity-bound variant, which takes PlayerOptions instead of a Bundle and
         * needs a GLSurfaceView.
         */
        public static ActivityPlayer createActivityPlayer(Activity activity, PlayerOptions options, GLSurfaceView surfaceView) {
            return new ActivityPlayerImpl(activity, options, surfaceView);
        }
    }
}
