/*
 * Holds the fixed-price view model's full class name as a string key, beside a field of that type.
 */
package roaming;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import roaming.viewmodel.RoamingPacksFixedPriceViewModel;

@IdentifierNameString
public final class RoamingPacksFixedPriceViewModelFlagKey {
  /**
   * Same string as the key in RoamingPacksFixedPriceViewModelKey.
   */
  public static String key = "roaming.viewmodel.RoamingPacksFixedPriceViewModel";

  @KeepFieldType
  RoamingPacksFixedPriceViewModel keepFieldType;
}
