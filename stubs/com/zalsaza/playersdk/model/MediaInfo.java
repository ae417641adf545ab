// Stand-in for the player engine's media description.
package com.zalsaza.playersdk.model;

public class MediaInfo {
    private final long duration;
    private final int width;
    private final int height;

    public MediaInfo(long duration, int width, int height) {
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
