package app.res;

/**
 * Resource ids of the app's screen transition animations, by name.
 */
public final class AnimResourceIds {
  private AnimResourceIds() {}

  public static int fadeIn = R.anim.fade_in;
  public static int fadeOut = R.anim.fade_out;
  public static int slideIn = R.anim.slide_in;
  public static int slideOut = R.anim.slide_out;
  public static int openExit = R.anim.open_exit;
}
