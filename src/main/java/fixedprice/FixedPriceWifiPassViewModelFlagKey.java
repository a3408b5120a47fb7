/*
 * Holds the fully qualified name of FixedPriceWifiPassViewModel as its key, with a field of that
 * type marked KeepFieldType.
 */
package fixedprice;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import fixedprice.viewmodel.FixedPriceWifiPassViewModel;

@IdentifierNameString
public final class FixedPriceWifiPassViewModelFlagKey {
  public static String key = "fixedprice.viewmodel.FixedPriceWifiPassViewModel";

  @KeepFieldType
  FixedPriceWifiPassViewModel keepFieldType;
}
