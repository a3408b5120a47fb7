/*
 * isEnabled always returns true, and the private constructor prevents instances.
 */
package recharge;

public final class PpayRedirectionViewModelFlag {
  private PpayRedirectionViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
