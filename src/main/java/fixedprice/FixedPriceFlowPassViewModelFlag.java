/*
 * A static switch that cannot be instantiated; isEnabled always returns true.
 */
package fixedprice;

public final class FixedPriceFlowPassViewModelFlag {
  private FixedPriceFlowPassViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
