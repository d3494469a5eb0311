package com.jalsavel.me;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jalsavel.me";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 370;
  public static final String VERSION_NAME = "3.7.0";
}
