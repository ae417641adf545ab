/*
 * Contract for a publisher that is started and stopped, takes a listener and a volume, and accepts
 * frames described by sizes and a denoise mode.
 */
package com.yy.mobile.hardwareencoder;

import com.yy.mobile.hardwareencoder.core.PublishListener;

public interface StreamPublisher {
    void setListener(PublishListener listener);

    void start();

    void setVolume(int volume);

    void stop();

    boolean isStarted();

    boolean pushFrame(int pcmSize, int datalen,int sampleSize, int denoiseMode);
}
