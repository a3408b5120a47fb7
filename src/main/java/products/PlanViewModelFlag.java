/*
 * A non-instantiable holder whose isEnabled check always returns true.
 */
package products;

public final class PlanViewModelFlag {
  private PlanViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
