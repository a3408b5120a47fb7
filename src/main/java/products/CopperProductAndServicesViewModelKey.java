/*
 * Holds a string key that names the CopperProductAndServicesViewModel class.
 */
package products;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.dashboard.products.CopperProductAndServicesViewModel;

/**
 * Lets a code shrinker rewrite the string below if the class is renamed.
 */
@IdentifierNameString
public final class CopperProductAndServicesViewModelKey {
  public static String key = "app.dashboard.products.CopperProductAndServicesViewModel";

  @KeepFieldType
  CopperProductAndServicesViewModel keepFieldType;
}
