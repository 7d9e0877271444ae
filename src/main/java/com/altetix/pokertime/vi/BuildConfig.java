package com.altetix.pokertime.vi;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.altetix.pokertime.vi";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "comm";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "1.5.18";
}
