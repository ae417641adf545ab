package com.yy.mobile.sdkwrapper.yylive.event;

/**
 * An auth unicast arrived.
 */
public class CommonAuthUnicast {
}
