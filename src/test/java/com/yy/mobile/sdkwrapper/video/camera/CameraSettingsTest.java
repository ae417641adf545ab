/*
 * Checks the camera wrapper's settings objects. FilterType, Background.Align and
 * WaterMarkWrapper.Align convert to library constants of the same name. DecodeConfigHolder
 * compares decode configurations by value, so it tells whether a new set of decode parameters
 * matches the current one.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.yy.mobile.sdkwrapper.video.watermark.WaterMarkWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    @Test
    public void wrapperEnumsConvertToTheLibraryConstantOfTheSameName() {
        for (FilterType type : FilterType.values()) {
            assertEquals(type.name(), FilterType.convertFilterType(type).name());
        }
        for (Background.Align align : Background.Align.values()) {
            // A new Background is built for each alignment and then updated, so the test proves
            // that update overwrites size, offset and alignment in the library object.
            Background background = new Background(null, 720, 1280, 0, 0, Background.Align.LeftTop);
            background.update(null, 360, 640, 5, 6, align);
            assertEquals(align.name(), background.getBackground().align.name());
            assertEquals(360, background.getBackground().width);
            assertEquals(6, background.getBackground().offsetY);
        }
        for (WaterMarkWrapper.Align align : WaterMarkWrapper.Align.values()) {
            assertEquals(align.name(), new WaterMarkWrapper(null, 1, 2, 3, 4, align).getWaterMark().align.name());
        }
    }

    @Test
    public void decodeConfigsCompareByTheirValues() {
        DecodeConfigHolder first = new DecodeConfigHolder();
        first.setDecodeParams(360, 640, 9, new byte[]{0, 0, 0, 1, 7, 0, 0, 0, 1, 8});
        DecodeConfigHolder second = new DecodeConfigHolder();
        second.setDecodeParams(360, 640, 9, new byte[]{0, 0, 0, 1, 7, 0, 0, 0, 1, 8});
        // Two holders built from equal parameters compare as the same even though their byte
        // arrays are separate instances.
        assertTrue(first.isSameConfig(second));

        second.setDecodeParams(360, 640, 10, null);
        assertFalse(first.isSameConfig(second));
        // Comparing with null is false rather than a failure.
        assertFalse(first.isSameConfig(null));
        // assignConfig copies the other holder's config, after which the two compare equal again.
        second.assignConfig(first.getDecodeConfig());
        assertTrue(first.isSameConfig(second));
        assertEquals(5, first.getSpsLength(new byte[]{0, 0, 0, 1, 7, 0, 0, 0, 1, 8}));
    }
}
