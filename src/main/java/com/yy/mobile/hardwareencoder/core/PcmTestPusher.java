/*
 * A test driver that reads a PCM file from external storage on a background thread and pushes it
 * to the media engine in 20 ms chunks. Each chunk carries an 8-byte header with the same layout
 * buildPacket produces: a 32-bit big-endian rate, two single bytes and a 16-bit length.
 * startPushing creates and starts one worker thread, and stopPushing interrupts it and drops the
 * reference. The running flag is shared between the caller's thread and the worker.
 */
package com.yy.mobile.hardwareencoder.core;

import android.util.Log;

import com.yy.mobile.sdkwrapper.yylive.media.MediaEngine;
import com.yy.mobile.util.log.Logger2;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class PcmTestPusher {
    public static final String TAG = "SdkPCMTest";
    private DataInputStream firstPcmStream = null;
    private DataInputStream secondPcmStream = null;
    private String firstPcmPath = "/sdcard/niannujiao_44100_2.pcm";
    private String secondPcmPath = "/sdcard/yedegangqinqu_Fs44100_Ch2.pcm";
    private String thirdPcmPath = "/sdcard/example1452139852540.pcm";
    private int sampleIndex = 0;

    PcmPushThread pushThread;

    private boolean running = true;
    /**
     * A thread is created only when none is held, so a second call while pushing does nothing.
     * running is reset before start so that an earlier stop cannot end the new thread at once.
     */
    public void startPushing() {
        if(pushThread == null) {
            pushThread = new PcmPushThread("samplePushThread");
            running = true;
            pushThread.start();
        }
    }

    /**
     * The interrupt wakes the sleep in run(); the resulting InterruptedException ends the loop,
     * and running = false stops it too. The next startPushing starts a new thread.
     */
    public void stopPushing() {
        if (pushThread != null) {
            pushThread.interrupt();
            running = false;
            pushThread = null;
        }
    }

    public class PcmPushThread extends Thread {
        PcmPushThread(String name) {
            super(name);
        }

        @Override
        public void run() {

            // Despite its name, firstfile opens thirdPcmPath. Both files must exist or the thread
            // ends without pushing, but only the stream from thirdPcmPath is ever read.
            File firstfile = new File(thirdPcmPath);
            File secondfile = new File(secondPcmPath);
            if (firstfile.exists() && secondfile.exists()) {
                FileInputStream audioFis1 = null;
                FileInputStream audioFis2 = null;
                try {
                    audioFis1 = new FileInputStream(firstfile);
                    audioFis2 = new FileInputStream(secondfile);
                    firstPcmStream = new DataInputStream(audioFis1);
                    secondPcmStream = new DataInputStream(audioFis2);

                    int[] sampleRates = new int[] { 44100, 44100 };
                    byte[] channels = new byte[] { 1, 2 };
                    byte[] bitwidths = new byte[] { 2, 2 };
                    int sampleInterval = 20; // 20ms be timeStampStep;
                    // For 20 ms of audio, samplebyte0 = 44100 * 1 * 2 * 20 / 1000 = 1764 bytes and
                    // samplebyte1 = 44100 * 2 * 2 * 20 / 1000 = 3528 bytes.
                    int samplebyte0 = sampleRates[0] * channels[0] * bitwidths[0] * sampleInterval / 1000;
                    int samplebyte1 = sampleRates[1] * channels[1] * bitwidths[1] * sampleInterval / 1000;
                    int[] samplebytes = new int[] { samplebyte0, samplebyte1 };

                    byte buff[] = new byte[8];
                    // The loop runs once (i = 0) and builds one header for the mono stream: rate
                    // 44100 big-endian, channels 1, width 2, and length 1764 as 0x06, 0xE4.
                    for (int i = 0; i < 1; i++) {
                        int z = 0;
                        for (int j = 3; j >= 0; j--, z++) {
                            buff[z + i * 8] = (byte) (sampleRates[i] >> j * 8 & 0xff);
                        }
                        buff[4 + i * 8] = (byte) channels[i];
                        buff[5 + i * 8] = (byte) bitwidths[i];
                        z = 6;
                        int sampleByte = samplebytes[i];
                        for (int j = 1; j >= 0; j--, z++) {
                            buff[z + i * 8] = (byte) (sampleByte >> j * 8 & 0xff);
                        }
                    }

                    byte[] buffer0 = new byte[samplebyte0];
                    byte[] buffer1 = new byte[samplebyte1];
                    // Holds the header plus one chunk, 8 + 1764 = 1772 bytes, and is reused for
                    // every push.
                    byte[] buffAll = new byte[samplebytes[0] + 8];

                    long lastTime = System.currentTimeMillis();
                    while (running) {
                        // lastTime advances by exactly 20 per push instead of being reset to now,
                        // so pacing does not drift. After a stall, missed chunks catch up at one
                        // per 10 ms loop.
                        if (System.currentTimeMillis() - lastTime >= sampleInterval) {
                            // At the end of the file this throws EOFException, which ends the loop.
                            firstPcmStream.readFully(buffer0, 0, samplebytes[0]);

                            System.arraycopy(buff, 0, buffAll, 0, 8);
                            System.arraycopy(buffer0, 0, buffAll, 8, samplebytes[0]);
                            // The pts is the engine tick count taken at push time, not derived
                            // from the file position.
                            int ptstimeout = MediaEngine.Instance.getEngine().getTickCount();
                            MediaEngine.Instance.getEngine().pushPcmAudioData(buffAll, 1, ptstimeout, 0);
                            lastTime += sampleInterval;
                        }
                        // This is the polling step. An interrupt from stopPushing lands here, the
                        // catch below logs it, and the finally block closes both files.
                        Thread.sleep(10);

                        if (!Logger2.isLogDisabled()) {
                            Logger2.debug(TAG,
                                    "push pcm data time: " + System.currentTimeMillis());
                        }
                    }

                } catch (IOException e) {
                    Log.e(TAG, "printStackTrace", e);
                } catch (InterruptedException e) {
                    Log.e(TAG, "printStackTrace", e);
                } finally {
                    // Closing the FileInputStreams directly releases the files that the
                    // DataInputStreams wrap.
                    try {
                        if (audioFis1 != null) {
                            audioFis1.close();
                        }
                        if (audioFis2 != null) {
                            audioFis2.close();
                        }
                    } catch (IOException e) {
                        Log.e(TAG, "printStackTrace", e);
                    }
                }
            }
        }

    };
}
