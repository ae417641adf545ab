/*
 * Owns one library DecodeVideoConfig and lets callers set decode size, stream id and SPS/PPS bytes
 * on it. Parsing, length helpers and comparison are forwarded to that object.
 */
package com.yy.mobile.sdkwrapper.video.camera;

import com.yy.mediaframework.model.DecodeVideoConfig;

public class DecodeConfigHolder {
    private final DecodeVideoConfig decodeConfig;

    public DecodeConfigHolder() {
        decodeConfig=new DecodeVideoConfig();
    }

    protected DecodeVideoConfig getDecodeConfig() {
        return decodeConfig;
    }

    /**
     * Height, width and streamId are always overwritten. spspps is replaced only when it is
     * non-null and non-empty, so passing null or an empty array keeps the previous bytes.
     */
    public void setDecodeParams(int height, int width, long streamId, byte[] spspps) {
        decodeConfig.height = height;
        decodeConfig.width = width;
        decodeConfig.streamId = streamId;
        if (spspps != null && spspps.length > 0) {
            decodeConfig.spspps = spspps;
        }
    }

    public void parseSpsPps() {
        decodeConfig.parseSpsPps();
    }

    public int getSpsLength(byte[] byteArray) {
        return decodeConfig.getSpsLenght(byteArray);
    }

    public int byteArrayToInt(byte[] array) {
        return decodeConfig.byteArrayToInt(array);
    }

    @Override
    public String toString() {
        return decodeConfig.toString();
    }

    public void assignConfig(DecodeVideoConfig anotherDecodeConfig) {
        decodeConfig.assign(anotherDecodeConfig);
    }

    /**
     * Returns false for null. Otherwise equality is decided by DecodeVideoConfig.equals on the two
     * wrapped configs.
     */
    public boolean isSameConfig(DecodeConfigHolder another) {
        if (another == null) return false;
        return decodeConfig.equals(another.decodeConfig);
    }
}
