package app.res;

/**
 * Resource ids of the shared painters, by name.
 */
public final class PainterResources {
  private PainterResources() {}

  public static int icon = R.drawable.ic_arrow_right;
}
