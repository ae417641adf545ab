/*
 * Checks that the player wrapper's value types carry the engine's values through unchanged.
 * PlayerStatus.fromInfo copies the fields of a BasePlayer.PlayerInfo, VideoInfo copies duration
 * and frame size from a MediaInfo, and PlayerOptions.toSdkOptions moves the wrapper's type into
 * the SDK options.
 */
package com.yy.mobile.sdkwrapper.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.zalsaza.playersdk.BasePlayer;
import com.zalsaza.playersdk.model.MediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerStatusTest {

    @Test
    public void statusAndVideoInfoCarryTheEnginesValues() {
        BasePlayer.PlayerInfo info = new BasePlayer.PlayerInfo();
        info.code = 3;
        info.position = 1500;
        info.duration = 60000;
        info.url = "http://localhost/video.mp4";
        info.extras = new Bundle();
        PlayerStatus status = PlayerStatus.fromInfo(info);
        assertEquals(3, status.code);
        assertEquals(1500, status.position);
        assertEquals(60000, status.duration);
        assertEquals(info.url, status.url);
        // assertSame rather than assertEquals: the status must hold the same Bundle instance the
        // info carried.
        assertSame(info.extras, status.extras);

        VideoInfo video = new VideoInfo(new MediaInfo(60000, 1280, 720));
        assertEquals(60000, video.duration);
        assertEquals(1280, video.width);
        assertEquals(720, video.height);

        PlayerOptions options = new PlayerOptions();
        options.type = 2;
        // The wrapper field is type, but the SDK side reads it as contentType; 2 goes in and 2
        // comes out.
        assertEquals(2, PlayerOptions.toSdkOptions(options).contentType);
    }
}
