/*
 * Holds PaymentMethodSelectionViewModel's fully qualified class name in key; the annotations keep
 * that string tied to the class it names.
 */
package payments;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.viewmodel.payments.PaymentMethodSelectionViewModel;

@IdentifierNameString
public final class PaymentMethodSelectionViewModelFlagKey {
  public static String key = "app.viewmodel.payments.PaymentMethodSelectionViewModel";

  @KeepFieldType
  PaymentMethodSelectionViewModel keepFieldType;
}
