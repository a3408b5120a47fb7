/*
 * Holds PpayRedirectionViewModel's fully qualified class name as a key, with a Dagger-annotated
 * field of that type.
 */
package recharge;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.recharge2.PpayRedirectionViewModel;

@IdentifierNameString
public final class PpayRedirectionViewModelFlagKey {
  public static String key = "app.recharge2.PpayRedirectionViewModel";

  @KeepFieldType
  PpayRedirectionViewModel keepFieldType;
}
