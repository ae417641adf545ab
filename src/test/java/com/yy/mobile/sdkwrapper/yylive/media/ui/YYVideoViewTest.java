/*
 * Checks YYVideoView as a wrapper around one YSpVideoView child. It covers the idx taken from a
 * layout attribute and calls passed to the child once createView or createViewAt has made it. It
 * also covers every call doing nothing without a child, and play callbacks from the child turning
 * into PlayStateListener calls. The assertions read the child's public fields, such as linked,
 * paused and scaleMode, directly.
 */
package com.yy.mobile.sdkwrapper.yylive.media.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.AttributeSet;

import com.duowan.mobile.mediaproxy.YSpVideoView;
import com.yy.mobile.sdkwrapper.R;
import com.yy.mobile.sdkwrapper.yylive.utils.ConstantsWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YYVideoViewTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void idxComesFromTheLayoutAttribute() {
        // The attribute value "3" is parsed into idx 3; an attribute set without idxAttr leaves
        // idx at 0.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.idxAttr, "3").build();
        assertEquals(3, new YYVideoView(context, attrs).getIdx());
        assertEquals(0, new YYVideoView(context, Robolectric.buildAttributeSet().build()).getIdx());
    }

    @Test
    public void callsReachTheCreatedChildView() {
        YYVideoView view = new YYVideoView(context);
        // The child exists only after createView, and it is then added to the view.
        view.createView();
        YSpVideoView child = view.getYspVideoView();
        assertTrue(view.containsView(child));

        view.linkToStream(7, 8);
        assertTrue(child.linked);
        assertEquals(7, child.videoStreamId);
        view.unlinkFromStream(7, 8);
        assertFalse(child.linked);
        // With a child present, setScaleMode returns true and maps the wrapper's AspectFit onto
        // the child's own ScaleMode.AspectFit.
        assertTrue(view.setScaleMode(ConstantsWrapper.ScaleMode.AspectFit));
        assertEquals(YSpVideoView.ScaleMode.AspectFit, child.scaleMode);
        view.pause();
        assertTrue(child.paused);
        view.resume();
        assertFalse(child.paused);
        assertEquals(ConstantsWrapper.ViewTypeWrapper.SurfaceView, view.getViewTypeWrapper());
        view.release();
        assertTrue(view.isReleased());
    }

    @Test
    public void withoutChildEveryCallDoesNothing() {
        // No createView call, so there is no child: each void call must return without throwing,
        // and each getter gives null or false.
        YYVideoView view = new YYVideoView(context);
        view.linkToStream(7, 8);
        view.unlinkFromStream(7, 8);
        view.pause();
        view.resume();
        view.init();
        view.release();
        view.setPlayListner(null);
        view.setOrientation(ConstantsWrapper.OrientationTypeWrapper.Portrait, 1, false);
        view.onParentSizeChanged(1, 1);
        view.setVrStream(true);
        // Without a child, setScaleMode reports false instead of applying the mode.
        assertFalse(view.setScaleMode(ConstantsWrapper.ScaleMode.FillParent));
        assertFalse(view.isReleased());
        assertNull(view.getVideoScreenshot());
        assertNull(view.getViewTypeWrapper());
        assertNull(view.getContainView());
        // Nothing was added as a child view.
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void playStateFromTheChildReachesTheListener() {
        YYVideoView view = new YYVideoView(context);
        // createViewAt(1) also makes the child, since getYspVideoView is used below without a null
        // check.
        view.createViewAt(1);
        List<String> states = new ArrayList<>();
        view.setPlayListner(new PlayStateListener() {
            @Override
            public void playStarted(long time) {
                states.add("started " + time);
            }

            @Override
            public void playEnded() {
                states.add("ended");
            }

            @Override
            public void noFrameCount(int noFrameCnt) {
                states.add("no frame " + noFrameCnt);
            }

            @Override
            public void playPaused(long time) {
                states.add("paused " + time);
            }

            @Override
            public void playResumed(long time) {
                states.add("resumed " + time);
            }
        });

        // Calls the listener stored in the child directly, as the player would. OnPlayStart(5)
        // should become playStarted(5) and OnNoFrameCnt(2) should become noFrameCount(2).
        // playPaused and playResumed are not driven, so exactly three entries are expected.
        view.getYspVideoView().playListner.OnPlayStart(5);
        view.getYspVideoView().playListner.OnNoFrameCnt(2);
        view.getYspVideoView().playListner.OnPlayEnd();

        assertEquals(List.of("started 5", "no frame 2", "ended"), states);
    }
}
