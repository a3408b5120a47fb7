/*
 * Static switch, never instantiated; isEnabled returns true on every call.
 */
package payments;

public final class PaymentMethodSelectionViewModelFlag {
  private PaymentMethodSelectionViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
