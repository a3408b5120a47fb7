/*
 * Its key names FixedPriceTelmeLinViewModel by fully qualified class name, the same type as its
 * field marked KeepFieldType.
 */
package fixedprice;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import fixedprice.viewmodel.FixedPriceTelmeLinViewModel;

@IdentifierNameString
public final class FixedPriceInternetPacksViewModelFlagKey {
  public static String key = "fixedprice.viewmodel.FixedPriceTelmeLinViewModel";

  @KeepFieldType
  FixedPriceTelmeLinViewModel keepFieldType;
}
