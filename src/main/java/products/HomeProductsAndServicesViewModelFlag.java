/*
 * A non-instantiable holder whose isEnabled check always returns true.
 */
package products;

public final class HomeProductsAndServicesViewModelFlag {
  private HomeProductsAndServicesViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
