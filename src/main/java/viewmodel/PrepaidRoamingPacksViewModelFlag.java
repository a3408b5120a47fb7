/*
 * Always reports the prepaid roaming packs view model as enabled.
 */
package viewmodel;

public final class PrepaidRoamingPacksViewModelFlag {
  private PrepaidRoamingPacksViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
