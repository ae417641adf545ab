// Stand-in for the media library's type holder (com.medialib.video.MediaTypes): the encoded frame
// that the library reads.
package com.medialib.video;

public class MediaTypes {

    public static class EncodedFrameInfo {
        public byte[] data;
        public int dataLength;
        public long pts;
        public long dts;
        public int frameType;
        public int encodeType;
        public int width;
        public int height;
        public int frameRate;
        public int bitRate;
        public long streamId;
        public long captureTime;
        public byte[] extraData;
    }
}
