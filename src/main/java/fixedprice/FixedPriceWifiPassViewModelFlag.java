/*
 * A static switch that cannot be instantiated; isEnabled always returns true.
 */
package fixedprice;

public final class FixedPriceWifiPassViewModelFlag {
  private FixedPriceWifiPassViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
