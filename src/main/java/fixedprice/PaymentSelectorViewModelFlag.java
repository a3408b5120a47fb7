/*
 * Static switch for the payment selector view model; isEnabled always returns true.
 */
package fixedprice;

public final class PaymentSelectorViewModelFlag {
  private PaymentSelectorViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
