/*
 * Holds StartMobileViewModel's fully qualified class name as a string key; the annotated field
 * references that type.
 */
package start;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import dashboard.start.StartMobileViewModel;

@IdentifierNameString
public final class StartMobileViewModelFlagKey {
  public static String key = "dashboard.start.StartMobileViewModel";

  @KeepFieldType
  StartMobileViewModel keepFieldType;
}
