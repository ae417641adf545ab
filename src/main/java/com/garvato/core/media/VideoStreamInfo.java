package com.garvato.core.media;

/**
 * A video stream.
 */
public interface VideoStreamInfo {
}
