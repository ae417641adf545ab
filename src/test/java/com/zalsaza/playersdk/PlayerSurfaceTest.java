/*
 * Checks how SurfaceViewPlayer and TextureViewPlayer take and drop the render surface through
 * their view callbacks, and that a player without a view does nothing on refresh. It also checks
 * how VideoCache writes chunks to its cache file and what happens over the size limit or on a
 * failing disk. The player tests read fields such as renderSurface and surfaceWidth directly.
 */
package com.zalsaza.playersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalsaza.playersdk.cache.VideoCache;
import com.zalsaza.playersdk.utils.CacheUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PlayerSurfaceTest {

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * A holder with a real surface, as the window system hands one to a SurfaceView's callbacks.
     */
    static class SurfaceOnlyHolder implements SurfaceHolder {
        /**
         * Backed by a SurfaceTexture with texture name 0, so the surface is real without any view
         * being laid out.
         */
        final Surface surface = new Surface(new SurfaceTexture(0));
        /**
         * Records the last value the player set, for the assertions.
         */
        boolean keepScreenOn;

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
            keepScreenOn = screenOn;
        }

        @Override
        public void addCallback(Callback callback) {
        }

        @Override
        public void removeCallback(Callback callback) {
        }

        @Override
        public boolean isCreating() {
            return false;
        }

        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public Canvas lockCanvas() {
            return null;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return null;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        @Override
        public Rect getSurfaceFrame() {
            return null;
        }
    }

    @Test
    public void surfaceViewPlayerHandsTheSurfaceToTheEngineWhileItExists() {
        SurfaceView view = new SurfaceView(context);
        SurfaceViewPlayer player = new SurfaceViewPlayer(context, new Bundle(), view);
        SurfaceOnlyHolder holder = new SurfaceOnlyHolder();

        // Creation should store the holder's surface as renderSurface and turn keep-screen-on on.
        // surfaceChanged should record width 320, and destruction should clear both.
        player.surfaceCreated(holder);
        assertSame(holder.surface, player.renderSurface);
        assertTrue(holder.keepScreenOn);
        player.surfaceChanged(holder, 0, 320, 240);
        assertEquals(320, player.surfaceWidth);
        player.surfaceDestroyed(holder);
        assertNull(player.renderSurface);
        assertFalse(holder.keepScreenOn);
    }

    @Test
    public void aPlayerWithoutViewRefreshesNothing() {
        // No view is given, and isSurfaceSizeFromLayout is made false; refreshView must then
        // return without touching a view.
        SurfaceViewPlayer player = new SurfaceViewPlayer(context, new Bundle(), null) {
            @Override
            protected boolean isSurfaceSizeFromLayout() {
                return false;
            }
        };
        player.refreshView();
        assertNull(player.getPlayerView());
    }

    @Test
    public void textureViewPlayerHandsTheSurfaceToTheEngineWhileItExists() {
        TextureViewPlayer player = new TextureViewPlayer(context, new Bundle());
        SurfaceTexture texture = new SurfaceTexture(0);

        // A texture of 640 × 480 should give a render surface and a recorded height of 480.
        player.onSurfaceTextureAvailable(texture, 640, 480);
        assertNotNull(player.renderSurface);
        assertEquals(480, player.surfaceHeight);
        // Returning true tells TextureView it may release the texture itself; the player's surface
        // must be cleared as well.
        assertTrue(player.onSurfaceTextureDestroyed(texture));
        assertNull(player.renderSurface);
    }

    @Test
    public void videoCacheStoresUnderTheLimitAndDropsOverIt() throws Exception {
        VideoCache cache = new VideoCache(context, "http://localhost/video.mp4");
        // The total length matches the 3 bytes written, so the cache file holds all three.
        cache.setTotalLength(3);
        cache.createBufferFile();
        cache.writeData(new byte[]{1, 2, 3}, 0);
        File file = new File(cache.getCacheFilePath());
        assertEquals(3, Files.readAllBytes(file.toPath()).length);

        // 300 × 1024 × 1024 = 314572800 bytes. With that total, the file is expected to be gone
        // after releaseBufferFile.
        cache.setTotalLength(300L * 1024 * 1024);
        cache.writeData(new byte[]{4}, 3);
        cache.releaseBufferFile();
        assertFalse(file.exists());
    }

    @Test
    public void aChunkThatFailsToReachTheDiskLeavesTheVideoUncached() throws Exception {
        String url = "http://localhost/full.mp4";
        VideoCache cache = new VideoCache(context, url);
        File file = new File(cache.getCacheFilePath());
        file.getParentFile().mkdirs();
        // A full disk: every write to this file fails with an I/O error.
        Files.createSymbolicLink(file.toPath(), Paths.get("/dev/full"));
        cache.setTotalLength(3);
        // Starts the cache's handler thread that the save message below is sent to.
        cache.initCacheThread();

        // The chunk travels as Bundle data under the keys "pos" and "data".
        Bundle chunk = new Bundle();
        chunk.putLong("pos", 0);
        chunk.putByteArray("data", new byte[]{1, 2, 3});
        Message message = cache.getHandler().obtainMessage(VideoCache.MSG_SAVE_DATA);
        message.setData(chunk);
        message.sendToTarget();
        // Runs the cache looper's queue so the save has been handled before the check.
        shadowOf(cache.getHandler().getLooper()).idle();

        // The flag for this URL's file name reads false, with false also the default when absent,
        // so a failed write never marks the video as cached.
        assertFalse(context.getSharedPreferences(VideoCache.PREFS_NAME, 0).getBoolean(CacheUtils.getFileName(url), false));
        cache.quitCacheThread();
    }
}
