package ar.com.zalvafen.galnorix;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "ar.com.zalvafen.galnorix";
  public static final String BUILD_TYPE = "debug";
  public static final String VERSION_NAME = "13.0.7";
}
