/*
 * Adapts the media SDK's play callbacks to a PlayStateListener, forwarding each event with its
 * argument unchanged. Each callback reads the listener field when it fires, so setListener can
 * swap or clear the target at any time. While the field is null, events are dropped.
 */
package com.yy.mobile.sdkwrapper.yylive.media.ui;

import com.duowan.mobile.mediaproxy.PlayNotify;

public class PlayStateNotifier implements PlayNotify.PlayListner {
	
	private PlayStateListener listener;
	
	public void setListener(PlayStateListener listener) {
		this.listener = listener;
	}
	
	
	@Override
	public void OnPlayStart(long time) {
		if(listener != null) {
			listener.playStarted(time);
		}
	}

	@Override
	public void OnPlayEnd() {
		if(listener != null) {
			listener.playEnded();
		}
	}

	@Override
	public void OnNoFrameCnt(int timeout) {
		if(listener != null) {
			listener.noFrameCount(timeout);
		}
	}

	@Override
	public void OnPlayPause(long time) {
		if(listener != null) {
			listener.playPaused(time);
		}
	}

	@Override
	public void OnPlayResume(long time) {
		if(listener != null) {
			listener.playResumed(time);
		}
	}

}
