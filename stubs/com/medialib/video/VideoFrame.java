// Stand-in for the media library's raw video frame (com.medialib.video.VideoFrame).
package com.medialib.video;

public class VideoFrame {
    public byte[] data;
    public int offset;
    public int length;
    public int width;
    public int height;
    public int stride;
}
