/*
 * Static switch, never instantiated; isEnabled returns true on every call.
 */
package payments;

public final class ConfirmPaymentViewModelFlag {
  private ConfirmPaymentViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
