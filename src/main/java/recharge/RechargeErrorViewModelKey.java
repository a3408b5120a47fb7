/*
 * Holds the same key string as the flag key, naming RechargeErrorViewModel, with a
 * Dagger-annotated field of its type.
 */
package recharge;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.recharge2.RechargeErrorViewModel;

@IdentifierNameString
public final class RechargeErrorViewModelKey {
  public static String key = "app.recharge2.RechargeErrorViewModel";

  @KeepFieldType
  RechargeErrorViewModel keepFieldType;
}
