/*
 * Reports a flag that is always on; the class cannot be instantiated.
 */
package benefit;

public final class BenefitViewModelFlag {
  private BenefitViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
