/*
 * Supplies the ids and the version name that the SDK setup asks for.
 */
package com.yy.mobile.sdkwrapper.yylive.sdkadapt;

/**
 *
 * 初始化时 需要 监听
 */
public interface SdkAdaptCallback {
    long getUid();

    long getSid();

    long getTid();

    String getVersionName();
}
