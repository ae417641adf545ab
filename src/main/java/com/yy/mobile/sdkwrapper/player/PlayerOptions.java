/*
 * Caller-side player settings, holding only a content type that defaults to 1. A static converter
 * turns them into the SDK's options object.
 */
package com.yy.mobile.sdkwrapper.player;

import com.zalsaza.playersdk.PlayerConfig;

public class PlayerOptions {
    /**
     * 要播放的内容类型。
     */
    public int type = 1;
    /**
     * Builds a new SDK options object and copies only type into contentType. A null argument
     * throws NullPointerException.
     */
    public static PlayerConfig.Options toSdkOptions(PlayerOptions options) {
        PlayerConfig.Options sdkOptions = new PlayerConfig.Options();
        sdkOptions.contentType = options.type;
        return sdkOptions;
    }
}
