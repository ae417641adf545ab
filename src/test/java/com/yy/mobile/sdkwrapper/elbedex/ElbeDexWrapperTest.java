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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElbeDexWrapperTest {

    @Test
    public void basketballListenerHearsEventsUntilRemoved() {
        List<Integer> states = new ArrayList<>();
        ElbeDexWrapper.BasketballGameListener listener = (state, data) -> states.add(state);
        ElbeDexWrapper.setBasketballListener(listener);

        ElbeDexWrapper.dispatchBasketballEvent(ElbeDexWrapper.GAME_STATE_1, new ElbeDexWrapper.BasketballEventData());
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
        frame.faceFrameDataArr = new ElbeDex.OF_FaceFrameData[]{face, null};

        ElbeDexWrapper.FrameData data = ElbeDexWrapper.fromOfFrameData(frame);

        assertEquals(640, data.width);
        assertEquals(360, data.height);
        assertEquals(2, data.format);
        assertSame(frame.imageData, data.imageData);
        assertTrue(data.trackOn);
        assertTrue(data.pickOn);
        assertEquals(4, data.curNode);
        assertArrayEquals(new float[]{0.5f}, data.faceFrameDataArr[0].facePoints, 0f);
        assertEquals(0.25f, data.faceFrameDataArr[0].openMouthIntensity, 0f);
        assertNull(data.faceFrameDataArr[1]);
        assertNull(ElbeDexWrapper.fromOfFrameData(null));
    }
}
