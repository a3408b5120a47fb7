/*
 * Holds the packs roaming view model's full class name as a string key, beside a field of that
 * type.
 */
package roaming;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import roaming.viewmodel.PacksRoamingViewModel;

@IdentifierNameString
public final class PacksRoamingViewModelKey {
  public static String key = "roaming.viewmodel.PacksRoamingViewModel";

  /**
   * The declared type carries the class; nothing is assigned here.
   */
  @KeepFieldType
  PacksRoamingViewModel keepFieldType;
}
