/*
 * Keeps the StartCopperViewModel switch on: isEnabled always returns true.
 */
package start;

public final class StartCopperViewModelFlag {
  private StartCopperViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
