/*
 * Its key is the fully qualified class name of FixedPriceWifiPassViewModel, which is also the type
 * of its KeepFieldType field.
 */
package fixedprice;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import fixedprice.viewmodel.FixedPriceWifiPassViewModel;

@IdentifierNameString
public final class FixedPriceWifiPassViewModelKey {
  public static String key = "fixedprice.viewmodel.FixedPriceWifiPassViewModel";

  @KeepFieldType
  FixedPriceWifiPassViewModel keepFieldType;
}
