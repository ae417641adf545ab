/*
 * Callback that receives each player status update as a PlayerStatus.
 */
package com.yy.mobile.sdkwrapper.player;

public interface PlayerStateListener {
    void onState(PlayerStatus status);
}
