/*
 * A static switch that cannot be instantiated; isEnabled always returns true.
 */
package fixedprice;

public final class FixedPriceInternetPacksViewModelFlag {
  private FixedPriceInternetPacksViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
