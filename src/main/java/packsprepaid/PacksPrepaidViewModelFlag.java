/*
 * Always reports enabled: isEnabled returns true, and the private constructor allows no instances.
 */
package packsprepaid;

public final class PacksPrepaidViewModelFlag {
  private PacksPrepaidViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
