/*
 * Reports the FixedPriceRoamingPacksViewModel flag as enabled: isEnabled always returns true.
 */
package roamingpacks;

public final class FixedPriceRoamingPacksViewModelFlag {
  private FixedPriceRoamingPacksViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
