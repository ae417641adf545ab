package com.yy.mobile.sdkwrapper.yylive.media.event;

/**
 * Posted for the media library's PlayAudioState notification.
 */
public class PlayAudioStateEvent {
}
