/*
 * Static switch for the packs fixed-price view model; isEnabled always returns true.
 */
package fixedprice;

public final class PacksFixedPriceViewModelFlag {
  private PacksFixedPriceViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
