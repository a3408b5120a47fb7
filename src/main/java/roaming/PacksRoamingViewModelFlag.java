/*
 * isEnabled returns true on every call, so the roaming packs view model flag is always on.
 */
package roaming;

public final class PacksRoamingViewModelFlag {
  private PacksRoamingViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
