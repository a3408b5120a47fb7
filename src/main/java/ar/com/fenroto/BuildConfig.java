package ar.com.fenroto;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean EDIT_URLS_SPLASH = false;
}
