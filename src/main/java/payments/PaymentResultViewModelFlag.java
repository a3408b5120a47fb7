/*
 * Static switch, never instantiated; isEnabled returns true on every call.
 */
package payments;

public final class PaymentResultViewModelFlag {
  private PaymentResultViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
