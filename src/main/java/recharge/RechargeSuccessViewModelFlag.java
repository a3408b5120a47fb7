/*
 * isEnabled always returns true, and the private constructor prevents instances.
 */
package recharge;

public final class RechargeSuccessViewModelFlag {
  private RechargeSuccessViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
