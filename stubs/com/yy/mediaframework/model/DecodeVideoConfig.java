// Stand-in for the video SDK's decoder settings: size, stream and the H.264 parameter sets
// (SPS then PPS, each behind a 00 00 00 01 start code).
package com.yy.mediaframework.model;

import java.util.Arrays;

public class DecodeVideoConfig {
    public int width;
    public int height;
    public long streamId;
    public byte[] spspps;
    public byte[] sps;
    public byte[] pps;

    /**
     * Splits spspps into sps and pps at the second start code.
     */
    public void parseSpsPps() {
        if (spspps == null) {
            return;
        }
        int spsLength = getSpsLenght(spspps);
        sps = Arrays.copyOfRange(spspps, 0, spsLength);
        pps = Arrays.copyOfRange(spspps, spsLength, spspps.length);
    }

    /**
     * The length of the SPS with its start code: where the next start code begins, or the whole
     * array when there is none.
     */
    public int getSpsLenght(byte[] data) {
        for (int i = 4; i + 3 < data.length; i++) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 0 && data[i + 3] == 1) {
                return i;
            }
        }
        return data.length;
    }

    /**
     * The first four bytes as a big-endian int.
     */
    public int byteArrayToInt(byte[] array) {
        return ((array[0] & 0xFF) << 24) | ((array[1] & 0xFF) << 16) | ((array[2] & 0xFF) << 8) | (array[3] & 0xFF);
    }

    public void assign(DecodeVideoConfig other) {
        width = other.width;
        height = other.height;
        streamId = other.streamId;
        spspps = other.spspps;
        sps = other.sps;
        pps = other.pps;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DecodeVideoConfig)) {
            return false;
        }
        DecodeVideoConfig other = (DecodeVideoConfig) o;
        return width == other.width && height == other.height && streamId == other.streamId
                && Arrays.equals(spspps, other.spspps);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new long[]{width, height, streamId, Arrays.hashCode(spspps)});
    }

    @Override
    public String toString() {
        return "DecodeVideoConfig{" + width + "x" + height + ", streamId=" + streamId + ", spspps="
                + (spspps == null ? 0 : spspps.length) + " bytes}";
    }
}
