package app.res;

/**
 * Resource ids of the app's raw files (animations), by name.
 */
public final class RawResourceIds {
  private RawResourceIds() {}

  public static int onboardingAnimation = R.raw.loader_regular;
  public static int planPtfoAbonoNotFreeNumbers = R.raw.plan_ptfo_abono_not_free_numbers;
}
