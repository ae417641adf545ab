/*
 * Checks that QueuedMuxer holds samples written before every track format is known. On the last
 * addFormat it is expected to start the MediaMuxer, call its listener once, write the held
 * samples, and then pass later samples straight through. The output file's length stands as the
 * count of bytes written.
 */
package com.zalsaza.mediacodec.engine;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class QueuedMuxerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void samplesAreQueuedUntilBothTracksAreAdded() throws Exception {
        File out = folder.newFile("out.mp4");
        MediaMuxer muxer = new MediaMuxer(out.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // A one-element array lets the lambda count listener calls.
        int[] tracksAdded = {0};
        QueuedMuxer queued = new QueuedMuxer(muxer, () -> tracksAdded[0]++);

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // BufferInfo.set takes offset, size, presentation time and flags. Offset 1 with size 3
        // makes the sample {1, 2, 3}, skipping the leading 9.
        info.set(1, 3, 0, 0);
        queued.writeSampleData(QueuedMuxer.SampleType.VIDEO, ByteBuffer.wrap(new byte[]{9, 1, 2, 3}), info);
        // A key frame larger than the queue's first buffer, still waiting for the audio format.
        info.set(0, 70000, 0, 0);
        queued.writeSampleData(QueuedMuxer.SampleType.VIDEO, ByteBuffer.wrap(new byte[70000]), info);
        // Only the video format is known, so the listener is not called and no byte is written
        // yet.
        queued.addFormat(QueuedMuxer.SampleType.VIDEO, MediaFormat.createVideoFormat("video/avc", 16, 16));
        assertEquals(0, tracksAdded[0]);
        assertEquals(0, out.length());

        queued.addFormat(QueuedMuxer.SampleType.AUDIO, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1));
        assertEquals(1, tracksAdded[0]);
        // The two held video samples: 3 + 70000 = 70003 bytes.
        assertEquals(70003, out.length());

        info.set(0, 2, 1, 0);
        // With both tracks running, this 2-byte audio sample is written at once: 70003 + 2 =
        // 70005.
        queued.writeSampleData(QueuedMuxer.SampleType.AUDIO, ByteBuffer.wrap(new byte[]{4, 5}), info);
        assertEquals(70005, out.length());
    }
}
