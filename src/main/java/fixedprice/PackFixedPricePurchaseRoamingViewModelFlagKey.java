/*
 * Holds the fully qualified name of PackFixedPricePurchaseRoamingViewModel as its key, with a
 * field of that type marked KeepFieldType.
 */
package fixedprice;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import fixedprice.viewmodel.PackFixedPricePurchaseRoamingViewModel;

@IdentifierNameString
public final class PackFixedPricePurchaseRoamingViewModelFlagKey {
  public static String key = "fixedprice.viewmodel.PackFixedPricePurchaseRoamingViewModel";

  @KeepFieldType
  PackFixedPricePurchaseRoamingViewModel keepFieldType;
}
