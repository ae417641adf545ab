/*
 * Checks that ProgressTracker passes start and stop through to its RecordListener and reports
 * progress on every trackProgress call. The reported value never falls below the highest seen so
 * far.
 */
package com.zalsaza.mediarecord;

import static org.junit.Assert.assertEquals;

import com.zalsaza.api.videorecord.RecordListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ProgressTrackerTest {

    @Test
    public void progressIsReportedOnEveryCallAndNeverGoesDown() {
        List<String> reports = new ArrayList<>();
        ProgressTracker tracker = new ProgressTracker();
        tracker.setProgressListener(new RecordListener() {
            @Override
            public void onStart(boolean success) {
                reports.add("start " + success);
            }

            @Override
            public void onProgress(float progress) {
                reports.add("progress " + progress);
            }

            @Override
            public void onStop(boolean success) {
                reports.add("stop " + success);
            }
        });
        // initProgress is static and is called before any tracking, so each run starts from a
        // fresh progress value.
        ProgressTracker.initProgress();

        tracker.onStart(true);
        tracker.trackProgress(0.5f);
        // 0.25 is below the 0.5 already reached, so 0.5 is reported again; the next call, 0.75, is
        // reported as is.
        tracker.trackProgress(0.25f);
        tracker.trackProgress(0.75f);
        tracker.onStop(false);

        assertEquals(List.of("start true", "progress 0.5", "progress 0.5", "progress 0.75", "stop false"), reports);
    }
}
