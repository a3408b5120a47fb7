/*
 * A static switch that cannot be instantiated; isEnabled always returns true.
 */
package fixedprice;

public final class PackFixedPricePurchaseViewModelFlag {
  private PackFixedPricePurchaseViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
