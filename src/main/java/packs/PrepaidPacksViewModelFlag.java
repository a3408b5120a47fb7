/*
 * Always reports enabled: isEnabled returns true, and the private constructor allows no instances.
 */
package packs;

public final class PrepaidPacksViewModelFlag {
  private PrepaidPacksViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
