/*
 * Holds the same key string as the flag key, naming RechargePaymentViewModel, with a
 * Dagger-annotated field of its type.
 */
package rechargepayment;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import recharge2.RechargePaymentViewModel;

@IdentifierNameString
public final class RechargePaymentViewModelKey {
  public static String key = "recharge2.RechargePaymentViewModel";

  @KeepFieldType
  RechargePaymentViewModel keepFieldType;
}
