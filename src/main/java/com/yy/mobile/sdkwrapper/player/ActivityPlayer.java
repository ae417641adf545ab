package com.yy.mobile.sdkwrapper.player;

import android.app.Activity;
import android.content.Context;

/**
 * Player bound to an Activity; releaseActivity drops the held reference, so call it once the
 * Activity goes away.
 */
public interface ActivityPlayer extends PlayerCore {
    /**
     * 释放持有的 Activity
     */
    void releaseActivity();
    /**
     * 绑定 Activity
     * @param activity
     */
    void bindActivity(Activity activity);
        /**
     * 绑定 Activity，并指定处理标志
     * @param activity
     * @param flags
     */
    void bindActivityWithFlags(Activity activity, int flags);
    /**
     * 获取设置的处理标志
     * @return
     */
    int getFlags();

    /**
     * 关联 Context
     * @param context
     */
    void attachContext(Context context);

    /**
     * 解除关联 Context
     * @param context
     */
    void detachContext(Context context);
}
