package ui;

/**
 * Resource ids of the message icons shown under input fields, by name.
 */
public final class Drawables {
  private Drawables() {}

  public static int iconError = R.drawable.ic_warning_error;
  public static int iconWarning = R.drawable.ic_clock_warning;
  public static int iconSuccess = R.drawable.check_green;
  public static int iconInfo = R.drawable.ic_info;
}
