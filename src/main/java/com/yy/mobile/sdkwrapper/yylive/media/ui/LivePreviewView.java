package com.yy.mobile.sdkwrapper.yylive.media.ui;

/**
 * The view a player shows a stream's preview in.
 */
public interface LivePreviewView {
}
