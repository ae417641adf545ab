/*
 * Checks YYApp's static start-up state and SdkLogger's level filter under Robolectric. The YYApp
 * tests call restart() first because the latch, the running flag, startPending and libSlPath are
 * static and survive between tests. The logger test routes output to a recording ExternalLogger
 * and reads back which methods ran.
 */
package com.duowan.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bratevik.e.ExternalLogger;
import com.duowan.mobile.utils.SdkLogger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class YYAppTest {

    /**
     * Records only which logger method was called, one letter per call, with "E!" for the error
     * that carries a Throwable.
     */
    static class RecordingLogger implements ExternalLogger {
        final List<String> lines = new ArrayList<>();

        @Override
        public void verbose(String tag, String message) {
            lines.add("V");
        }

        @Override
        public void debug(String tag, String message) {
            lines.add("D");
        }

        @Override
        public void info(String tag, String message) {
            lines.add("I");
        }

        @Override
        public void warn(String tag, String message) {
            lines.add("W");
        }

        @Override
        public void error(String tag, String message) {
            lines.add("E");
        }

        @Override
        public void error(String tag, String message, Throwable throwable) {
            lines.add("E!");
        }
    }

    /**
     * Puts the static logger back to level 0 with no external logger, so later tests don't inherit
     * this one's settings.
     */
    @After
    public void resetLogger() {
        SdkLogger.setLogLevel(0);
        SdkLogger.setExternalLogger(null);
    }

    @Test
    public void initLatchIsSharedUntilRestart() {
        YYApp.restart();
        CountDownLatch latch = YYApp.getInitLatch();
        assertSame(latch, YYApp.getInitLatch());
        YYApp.countDownInitLatch();
        assertEquals(0, latch.getCount());

        // restart replaces the counted-down latch with a new one holding a count of 1.
        YYApp.restart();
        CountDownLatch fresh = YYApp.getInitLatch();
        assertNotSame(latch, fresh);
        assertEquals(1, fresh.getCount());
    }

    @Test
    public void startInitialisesOnceUntilRestart() {
        YYApp.restart();
        assertTrue(YYApp.running);
        YYApp app = new YYApp(RuntimeEnvironment.getApplication(), null, true);
        assertSame(app, YYApp.getInstance());

        // The first start clears startPending and running and sets libSlPath to a path ending in
        // libsldev.so.
        app.start();
        assertFalse(YYApp.startPending.get());
        assertFalse(YYApp.running);
        assertTrue(YYApp.libSlPath.endsWith("libsldev.so"));

        // Clearing the path and starting again shows the second start does no work: the path stays
        // null until a restart allows another start.
        YYApp.libSlPath = null;
        app.start();
        assertNull(YYApp.libSlPath);

        YYApp.restart();
        app.start();
        assertTrue(YYApp.libSlPath.endsWith("libsldev.so"));
    }

    @Test
    public void sdkLoggerWritesThroughTheExternalLoggerAtLevelsItLetsPass() {
        RecordingLogger logger = new RecordingLogger();
        SdkLogger.setExternalLogger(logger);

        SdkLogger.setLogLevel(0);
        SdkLogger.verbose(this, "v");
        SdkLogger.debug(this, "d");
        SdkLogger.infoFormat(this, "i %d", 1);
        assertEquals(List.of("V", "D", "I"), logger.lines);

        logger.lines.clear();
        // At level 2, verbose and debug are dropped, and logException is expected to reach the
        // three-argument error method, recorded as "E!".
        SdkLogger.setLogLevel(2);
        SdkLogger.verbose(this, "v");
        SdkLogger.debug(this, "d");
        SdkLogger.info(this, "i");
        SdkLogger.warn(this, "w");
        SdkLogger.logException(this, "x", new IllegalStateException());
        assertEquals(List.of("I", "W", "E!"), logger.lines);

        logger.lines.clear();
        // Level 8 drops even warn and error.
        SdkLogger.setLogLevel(8);
        SdkLogger.warn(this, "w");
        SdkLogger.error(this, "e");
        assertEquals(List.of(), logger.lines);
    }
}
