package com.adyen.checkout.onlinebankingcore;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.adyen.checkout.onlinebankingcore";
  public static final String BUILD_TYPE = "release";
  public static final String CHECKOUT_VERSION = "5.11.0";
}
