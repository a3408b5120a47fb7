/*
 * isEnabled always returns true, and the private constructor prevents instances.
 */
package quickaccess;

public final class BottomSheetQuickAccessViewModelFlag {
  private BottomSheetQuickAccessViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
