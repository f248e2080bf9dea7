package com.soldavik.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.soldavik.app";
  public static final String BUILD_TYPE = "release";
  public static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
  public static final int VERSION_CODE = 184;
  public static final String VERSION_NAME = "4.03";
}
