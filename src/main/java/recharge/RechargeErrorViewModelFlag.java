/*
 * isEnabled always returns true, and the private constructor prevents instances.
 */
package recharge;

public final class RechargeErrorViewModelFlag {
  private RechargeErrorViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
