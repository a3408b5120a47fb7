/*
 * Reports a fixed-price feature flag that is always on.
 */
package roaming;

public final class RoamingPacksFixedPriceViewModelFlag {
  /**
   * Private, so the class is used only statically.
   */
  private RoamingPacksFixedPriceViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
