/*
 * Holds StartCopperViewModel's fully qualified class name as a string key; the annotated field
 * references that type.
 */
package start;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import dashboard.start.StartCopperViewModel;

@IdentifierNameString
public final class StartCopperViewModelFlagKey {
  public static String key = "dashboard.start.StartCopperViewModel";

  @KeepFieldType
  StartCopperViewModel keepFieldType;
}
