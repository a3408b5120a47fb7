/*
 * Holds ConfirmPaymentViewModel's fully qualified class name in key; the annotations keep that
 * string tied to the class.
 */
package payments;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.viewmodel.payments.ConfirmPaymentViewModel;

@IdentifierNameString
public final class ConfirmPaymentViewModelFlagKey {
  public static String key = "app.viewmodel.payments.ConfirmPaymentViewModel";

  @KeepFieldType
  ConfirmPaymentViewModel keepFieldType;
}
