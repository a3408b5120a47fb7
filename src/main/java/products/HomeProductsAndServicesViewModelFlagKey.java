/*
 * Ties a string key to the HomeProductsAndServicesViewModel class so both survive code shrinking.
 */
package products;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.dashboard.products.HomeProductsAndServicesViewModel;

@IdentifierNameString
public final class HomeProductsAndServicesViewModelFlagKey {
  public static String key = "app.dashboard.products.HomeProductsAndServicesViewModel";

  /**
   * Keeps the view model's type from being stripped.
   */
  @KeepFieldType
  HomeProductsAndServicesViewModel keepFieldType;
}
