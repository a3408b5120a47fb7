/*
 * Maps color names to color resource ids so that Java and Kotlin callers read them from one holder
 * class.
 */
package app.res;

/**
 * Resource ids of the app's colors, by name.
 */
public final class ColorResourceIds {
  /**
   * The private constructor keeps the class from being created; only its static fields are used.
   */
  private ColorResourceIds() {}

  /**
   * The fields are static but not final, so a value assigned at runtime is seen by every later
   * reader.
   */
  public static int bannerTitle = R.color.bannerTitle;
  public static int chatEntryPointActionText = R.color.chatEntryPointActionText;
  public static int chatEntryPointBackground = R.color.chatEntryPointBackground;
  public static int chatEntryPointIconBackground = R.color.chatEntryPointIconBackground;
  public static int entry_point_accent = R.color.entry_point_accent;
  public static int linkColor = R.color.linkColor;
  public static int linkText = R.color.linkColor;
  public static int scannerBorderDefault = R.color.scannerBorderDefault;
  public static int scannerBorderSuccess = R.color.scannerBorderSuccess;
  public static int scannerOverlay = R.color.scannerOverlay;
  public static int transactionalErrorBackground = R.color.transactionalErrorBackground;
}
