/*
 * Holds the same key string as the flag key, naming BottomSheetQuickAccessViewModel, with a
 * Dagger-annotated field of that class type.
 */
package quickaccess;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import quickaccess.viewmodel.BottomSheetQuickAccessViewModel;

@IdentifierNameString
public final class BottomSheetQuickAccessViewModelKey {
  public static String key = "quickaccess.viewmodel.BottomSheetQuickAccessViewModel";

  @KeepFieldType
  BottomSheetQuickAccessViewModel keepFieldType;
}
