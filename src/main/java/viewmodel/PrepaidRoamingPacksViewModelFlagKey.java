/*
 * Holds the view model's class name as a key, keeping a field of its type.
 */
package viewmodel;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
public final class PrepaidRoamingPacksViewModelFlagKey {
  public static String key = "viewmodel.PrepaidRoamingPacksViewModel";

  @KeepFieldType
  PrepaidRoamingPacksViewModel keepFieldType;
}
