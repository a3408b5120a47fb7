/*
 * isEnabled always returns true, and the private constructor prevents instances.
 */
package quickaccess;

public final class QuickAccessNotificationsViewModelFlag {
  private QuickAccessNotificationsViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
