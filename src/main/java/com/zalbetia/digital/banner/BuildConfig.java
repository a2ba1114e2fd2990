package com.zalbetia.digital.banner;

public final class BuildConfig {
  public static final String LIBRARY_PACKAGE_NAME = "com.zalbetia.digital.banner";
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "2.22.4";
}
