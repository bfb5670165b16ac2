package com.cyvaria.autocutoutbackgrounderaserandeditor;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvaria.autocutoutbackgrounderaserandeditor";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.3.6";
  public static final int VERSION_CODE = 36;
}
