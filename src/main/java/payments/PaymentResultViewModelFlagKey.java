/*
 * Holds PaymentResultViewModel's fully qualified class name in key; the annotations keep that
 * string tied to the class.
 */
package payments;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.viewmodel.payments.PaymentResultViewModel;

@IdentifierNameString
public final class PaymentResultViewModelFlagKey {
  public static String key = "app.viewmodel.payments.PaymentResultViewModel";

  @KeepFieldType
  PaymentResultViewModel keepFieldType;
}
