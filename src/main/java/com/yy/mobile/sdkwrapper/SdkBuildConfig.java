/*
 * Fixed build-time constants for this module: a release build with debugging off, no flavor, and
 * its application id and version.
 */
package com.yy.mobile.sdkwrapper;

public final class SdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yy.mobile.sdkwrapper";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1671;
  public static final String VERSION_NAME = "88.2.0";
}
