/*
 * A non-instantiable holder whose isEnabled check always returns true.
 */
package products;

public final class CopperProductAndServicesViewModelFlag {
  private CopperProductAndServicesViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
