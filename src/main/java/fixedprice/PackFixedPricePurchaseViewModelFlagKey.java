/*
 * Holds the fully qualified name of PackFixedPricePurchaseViewModel as its key, with a field of
 * that type marked KeepFieldType.
 */
package fixedprice;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import fixedprice.viewmodel.PackFixedPricePurchaseViewModel;

@IdentifierNameString
public final class PackFixedPricePurchaseViewModelFlagKey {
  public static String key = "fixedprice.viewmodel.PackFixedPricePurchaseViewModel";

  @KeepFieldType
  PackFixedPricePurchaseViewModel keepFieldType;
}
