package com.garvato.core.media;

/**
 * A video's code rate list and current code rate.
 */
public class YYVideoCodeRateInfo {
}
