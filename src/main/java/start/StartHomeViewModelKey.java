/*
 * Holds StartHomeViewModel's fully qualified class name as a string key; the annotated field
 * references that type.
 */
package start;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import dashboard.start.StartHomeViewModel;

@IdentifierNameString
public final class StartHomeViewModelKey {
  public static String key = "dashboard.start.StartHomeViewModel";

  @KeepFieldType
  StartHomeViewModel keepFieldType;
}
