package app.res;

/**
 * Resource ids of the app's colors, by name.
 */
public final class ColorResourceIds {
  private ColorResourceIds() {}

  public static int bannerTitle = R.color.bannerTitle;
  public static int transactionalErrorBackground = R.color.transactionalErrorBackground;
}
