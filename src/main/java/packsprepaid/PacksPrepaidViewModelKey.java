/*
 * Maps a key string to PacksPrepaidViewModel: key holds its qualified class name, and the typed
 * field keeps that class referenced.
 */
package packsprepaid;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.packs3.PacksPrepaidViewModel;

@IdentifierNameString
public final class PacksPrepaidViewModelKey {
  public static String key = "app.packs3.PacksPrepaidViewModel";

  @KeepFieldType
  PacksPrepaidViewModel keepFieldType;
}
