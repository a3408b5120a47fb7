/*
 * Keeps the StartHomeViewModel switch on: isEnabled always returns true.
 */
package start;

public final class StartHomeViewModelFlag {
  private StartHomeViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
