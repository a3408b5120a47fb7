/*
 * Static switch, never instantiated; isEnabled returns true on every call.
 */
package payments;

public final class MercadoPagoLoaderViewModelFlag {
  private MercadoPagoLoaderViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
