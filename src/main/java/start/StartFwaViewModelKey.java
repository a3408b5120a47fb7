/*
 * Holds StartFwaViewModel's fully qualified class name as a string key; the annotated field
 * references that type.
 */
package start;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import dashboard.start.StartFwaViewModel;

@IdentifierNameString
public final class StartFwaViewModelKey {
  public static String key = "dashboard.start.StartFwaViewModel";

  @KeepFieldType
  StartFwaViewModel keepFieldType;
}
