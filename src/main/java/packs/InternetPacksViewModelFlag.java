/*
 * Always reports enabled: isEnabled returns true, and the private constructor allows no instances.
 */
package packs;

public final class InternetPacksViewModelFlag {
  private InternetPacksViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
