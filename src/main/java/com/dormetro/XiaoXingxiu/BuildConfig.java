package com.dormetro.XiaoXingxiu;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
  public final static String APPLICATION_ID = "com.dormetro.XiaoXingxiu";
  public final static String BUILD_TYPE = "debug";
  public final static String FLAVOR = "google_play";
  public final static int VERSION_CODE = 1;
  public final static String VERSION_NAME = "1.0";
}
