/*
 * Holds the same qualified-name key string as the flag key class, tied to
 * FixedPriceRoamingPacksViewModel by keepFieldType.
 */
package roamingpacks;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
public final class FixedPriceRoamingPacksViewModelKey {
  public static String key = "roamingpacks.FixedPriceRoamingPacksViewModel";

  @KeepFieldType
  FixedPriceRoamingPacksViewModel keepFieldType;
}
