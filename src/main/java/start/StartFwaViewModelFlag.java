/*
 * Keeps the StartFwaViewModel switch on: isEnabled always returns true.
 */
package start;

public final class StartFwaViewModelFlag {
  private StartFwaViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
