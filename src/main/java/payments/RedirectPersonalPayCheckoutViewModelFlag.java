/*
 * Static switch, never instantiated; isEnabled returns true on every call.
 */
package payments;

public final class RedirectPersonalPayCheckoutViewModelFlag {
  private RedirectPersonalPayCheckoutViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
