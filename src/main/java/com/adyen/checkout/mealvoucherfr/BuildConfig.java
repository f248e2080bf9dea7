package com.adyen.checkout.mealvoucherfr;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.adyen.checkout.mealvoucherfr";
  public static final String BUILD_TYPE = "release";
  public static final String CHECKOUT_VERSION = "5.11.0";
}
