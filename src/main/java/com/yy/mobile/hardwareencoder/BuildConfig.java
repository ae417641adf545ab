package com.yy.mobile.hardwareencoder;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.yy.mobile.hardwareencoder";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 631;
  public static final String VERSION_NAME = "87.0.0";
}
