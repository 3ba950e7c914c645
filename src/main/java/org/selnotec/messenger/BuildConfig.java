package org.selnotec.messenger;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "org.selnotec.messenger";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BASE_URL = "https://dev.api.messenger.example/";

  public static final String SOCKET_PATH = "/socket.io/";

  public static final String USER_AGENT = "selnotec android/1.0";
}
