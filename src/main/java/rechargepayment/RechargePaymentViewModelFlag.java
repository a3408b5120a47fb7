/*
 * isEnabled always returns true, and the private constructor prevents instances.
 */
package rechargepayment;

public final class RechargePaymentViewModelFlag {
  private RechargePaymentViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
