/*
 * A static switch that cannot be instantiated; isEnabled always returns true.
 */
package fixedprice;

public final class PackFixedPricePurchaseRoamingViewModelFlag {
  private PackFixedPricePurchaseRoamingViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
