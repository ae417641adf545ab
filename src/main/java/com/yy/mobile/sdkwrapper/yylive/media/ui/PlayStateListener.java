package com.yy.mobile.sdkwrapper.yylive.media.ui;

/**
 *  play state call back.
 * 
 */
public interface PlayStateListener {
	/**
	 *  the time when the first frame is decoded at.
	 */
	void playStarted(long time);

	/**
	 *  called when there is no frame received for a while
	 */
	void playEnded();

	/**
	 * the time while no frame is decoded
	 */
	void noFrameCount(int noFrameCnt);

	/**
	 *  the time when the video pause.
	 */
	void playPaused(long time);

	/**
	 * the time when the video resume.
	 */
	void playResumed(long time);
}
