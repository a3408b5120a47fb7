/*
 * Static switch, never instantiated; isEnabled returns true on every call.
 */
package payments;

public final class MercadopagoPaymentSuccessViewModelFlag {
  private MercadopagoPaymentSuccessViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
