/*
 * Maps a key string to TelmeLinViewModel: key holds its qualified class name, and the typed field
 * keeps that class referenced.
 */
package packs;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.viewmodel2.TelmeLinViewModel;

@IdentifierNameString
public final class InternetPacksViewModelKey {
  public static String key = "app.viewmodel2.TelmeLinViewModel";

  @KeepFieldType
  TelmeLinViewModel keepFieldType;
}
