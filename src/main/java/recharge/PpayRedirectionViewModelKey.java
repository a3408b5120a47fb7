/*
 * Holds the same key string as the flag key, naming PpayRedirectionViewModel, with a
 * Dagger-annotated field of its type.
 */
package recharge;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.recharge2.PpayRedirectionViewModel;

@IdentifierNameString
public final class PpayRedirectionViewModelKey {
  public static String key = "app.recharge2.PpayRedirectionViewModel";

  @KeepFieldType
  PpayRedirectionViewModel keepFieldType;
}
