/*
 * Mutable status record whose public fields hold a code, position, duration, url and extras.
 */
package com.yy.mobile.sdkwrapper.player;

import android.os.Bundle;

import com.zalsaza.playersdk.BasePlayer;

public class PlayerStatus {
    public int code;

    public long position;

    public long duration;

    public String url;

    public Bundle extras;

    /**
     * Copies each field one to one from the SDK player info. The extras Bundle reference is
     * shared, not cloned.
     */
    public static PlayerStatus fromInfo(BasePlayer.PlayerInfo info) {
        PlayerStatus playerStatus = new PlayerStatus();
        playerStatus.code = info.code;
        playerStatus.position = info.position;
        playerStatus.duration = info.duration;
        playerStatus.url = info.url;
        playerStatus.extras = info.extras;
        return playerStatus;
    }
}
