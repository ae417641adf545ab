package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's AudienceStreamConfig notification.
 */
public class AudienceStreamConfigInfo {
    public final String config;

    public AudienceStreamConfigInfo(String config) {
        this.config = config;
    }
}
