/*
 * Checks that GestureController hands zoom values to its value listener only between start() and
 * stop(), both from setZoom and from two-finger pinch moves. The pinch helper fakes those moves so
 * that the finger span is the only thing that changes between events.
 */
package com.yy.mobile.sdkwrapper.yylive.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureControllerTest {

    /**
     * Builds a two-pointer ACTION_MOVE with pointer 0 at x = 0 and pointer 1 at x = distance, so
     * the span between the fingers equals distance. For example, pinch(150) gives a span of 150.
     */
    private static MotionEvent pinch(float distance) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The y values stay 0, so the whole span is horizontal.
            coords[i].x = i * distance;
        }
        return MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void zoomChangesReachTheListenerOnlyWhileStarted() {
        GestureController controller = GestureController.create(RuntimeEnvironment.getApplication());
        List<Float> values = new ArrayList<>();
        controller.setValueListener(values::add);

        // Before start() the controller is not listening, so this value must not reach the list.
        controller.setZoom(2f);
        assertTrue(values.isEmpty());

        controller.start();
        controller.setZoom(2f);
        // The expected list holds exactly two values. So the first pinch only sets the starting
        // span of 100 and posts nothing. The second pinch scales the zoom by 150 / 100 = 1.5, and
        // 2 × 1.5 = 3 is the value expected.
        controller.onTouchEvent(pinch(100));
        controller.onTouchEvent(pinch(150));
        assertEquals(List.of(2f, 3f), values);
        assertTrue(controller.hasZoomed());

        // After stop() the controller reports itself disabled, and a later setZoom leaves the list
        // at its two values.
        controller.stop();
        assertFalse(controller.isEnabled());
        controller.setZoom(5f);
        assertEquals(2, values.size());
    }
}
