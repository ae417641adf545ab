/*
 * Tests ElbeDexWrapper without the native filter library: copying between the library's OF_
 * classes and the wrapper's own types, and its basketball listener. The NativeFilter shadow
 * answers two static ElbeDex calls by filling the objects handed to it with known values. Each
 * test therefore checks that the wrapper passes its arguments through and copies every value back.
 */
package com.yy.mobile.sdkwrapper.elbedex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.elbedex.ElbeDex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ElbeDexWrapperTest.NativeFilter.class)
public class ElbeDexWrapperTest {

    /**
     * The native filter library is not to be had: this fills what it is handed, as the library does.
     */
    @Implements(ElbeDex.class)
    public static class NativeFilter {
        @Implementation
        protected static int getEffectInfo(int ctx, int effectId, ElbeDex.OF_EffectInfo effectInfo) {
            effectInfo.version = 3;
            effectInfo.resPath = "effects/" + effectId;
            effectInfo.filterCount = 1;
            return 0;
        }

        @Implementation
        protected static int getFilterParamfData(int ctx, int filterIndex, int paramIndex, ElbeDex.OF_Paramf param) {
            param.name = "level";
            param.val = 0.5f;
            return 0;
        }
    }

    @Test
    public void queriesFillTheCallersObjects() {
        ElbeDexWrapper.EffectInfo effect = new ElbeDexWrapper.EffectInfo();
        // The wrapper is expected to return 0 and to copy version, resPath and filterCount from
        // the filled OF_EffectInfo into the caller's EffectInfo.
        assertEquals(0, ElbeDexWrapper.getEffectInfo(1, 7, effect));
        assertEquals(3, effect.version);
        assertEquals("effects/7", effect.resPath);
        assertEquals(1, effect.filterCount);

        ElbeDexWrapper.ParamFloat param = new ElbeDexWrapper.ParamFloat();
        assertEquals(0, ElbeDexWrapper.getFilterParamfData(1, 2, 0, param));
        assertEquals("level", param.name);
        assertEquals(0.5f, param.value, 0f);
    }

    @Test
    public void basketballListenerHearsEventsUntilRemoved() {
        List<Integer> states = new ArrayList<>();
        ElbeDexWrapper.BasketballGameListener listener = (state, data) -> states.add(state);
        ElbeDexWrapper.setBasketballListener(listener);

        ElbeDexWrapper.dispatchBasketballEvent(ElbeDexWrapper.GAME_STATE_1, new ElbeDexWrapper.BasketballEventData());
        // After removal the GAME_STATE_2 dispatch must reach no one, so only the first state is
        // recorded.
        ElbeDexWrapper.removeBasketballListener(listener);
        ElbeDexWrapper.dispatchBasketballEvent(ElbeDexWrapper.GAME_STATE_2, new ElbeDexWrapper.BasketballEventData());

        assertEquals(List.of(ElbeDexWrapper.GAME_STATE_1), states);
    }

    @Test
    public void fromOfFrameDataCarriesTheFramesValues() {
        ElbeDex.OF_FrameData frame = new ElbeDex.OF_FrameData();
        frame.width = 640;
        frame.height = 360;
        frame.format = 2;
        frame.imageData = new byte[]{1, 2, 3};
        frame.trackOn = true;
        frame.pickOn = true;
        frame.curNode = 4;
        ElbeDex.OF_FaceFrameData face = new ElbeDex.OF_FaceFrameData();
        face.facePoints = new float[]{0.5f};
        face.openMouthIntensity = 0.25f;
        // The null entry checks that the conversion keeps nulls in place instead of skipping them
        // or failing on them.
        frame.faceFrameDataArr = new ElbeDex.OF_FaceFrameData[]{face, null};

        ElbeDexWrapper.FrameData data = ElbeDexWrapper.fromOfFrameData(frame);

        assertEquals(640, data.width);
        assertEquals(360, data.height);
        assertEquals(2, data.format);
        // The image bytes are expected to be shared with the frame, not copied.
        assertSame(frame.imageData, data.imageData);
        assertTrue(data.trackOn);
        assertTrue(data.pickOn);
        assertEquals(4, data.curNode);
        assertArrayEquals(new float[]{0.5f}, data.faceFrameDataArr[0].facePoints, 0f);
        assertEquals(0.25f, data.faceFrameDataArr[0].openMouthIntensity, 0f);
        assertNull(data.faceFrameDataArr[1]);
        // Null in gives null out.
        assertNull(ElbeDexWrapper.fromOfFrameData(null));
    }
}
