/*
 * Maps a key string to PrepaidPacksViewModel: key holds its qualified class name, and the typed
 * field keeps that class referenced.
 */
package packs;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.viewmodel2.PrepaidPacksViewModel;

@IdentifierNameString
public final class PrepaidPacksViewModelKey {
  public static String key = "app.viewmodel2.PrepaidPacksViewModel";

  @KeepFieldType
  PrepaidPacksViewModel keepFieldType;
}
