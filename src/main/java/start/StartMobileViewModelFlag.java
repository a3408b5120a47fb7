/*
 * Keeps the StartMobileViewModel switch on: isEnabled always returns true.
 */
package start;

public final class StartMobileViewModelFlag {
  private StartMobileViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
