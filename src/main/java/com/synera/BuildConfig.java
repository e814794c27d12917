package com.synera;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "site.appsite.example";
  public static final String BUILD_TYPE = "release";
  public static final String HOST_ADDRESS = "https://appsite.example/";
  public static final String MIDLE_URL = "wp-json/appsite/v1/";
  public static final String TOPIC_NAME = "appsite.example";
  public static final String TOPIC_NAME2 = "appsite.example";
  public static final boolean ENABLE_DEBUG = false;
  // Fields from default config.
  public static final int VERSION_CODE = 80;
  public static final String VERSION_NAME = "3.4";
}
