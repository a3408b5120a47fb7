/*
 * Holds the same key string as the flag key, naming QuickAccessNotificationsViewModel, with a
 * Dagger-annotated field of that class type.
 */
package quickaccess;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import quickaccess.QuickAccessNotificationsViewModel;

@IdentifierNameString
public final class QuickAccessNotificationsViewModelKey {
  public static String key = "quickaccess.QuickAccessNotificationsViewModel";

  @KeepFieldType
  QuickAccessNotificationsViewModel keepFieldType;
}
