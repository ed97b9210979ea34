package com.quataro.zhuansong;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quataro.zhuansong";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "project";
  public static final int VERSION_CODE = 102;
  public static final String VERSION_NAME = "1.1.1";
  public static final String BASE_URL = "https://api.courier.example/api/";
  public static final String BASE_URL_WEBSOCKET = "wss://push.courier.example/ws";
  public static final Boolean LOG_SWITCH = true;
  public static final String TENCENT_IMAGECODE_APPID = "YOUR_TENCENT_IMAGECODE_APPID";
  public static final String TENCENT_WECHAT_APPID = "YOUR_WECHAT_APPID";
  public static final String URL_UPGRADE = "https://push.courier.example/api/app/url";
}
