package com.garvato.core.media;

/**
 * A video view's states.
 */
public interface IYYVideoView {

    enum VideoState {
        Video_NULL,
        Video_START,
        Video_STOP
    }
}
