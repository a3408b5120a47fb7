/*
 * Holds MercadopagoPaymentSuccessViewModel's fully qualified class name in key; the annotations
 * keep that string tied to the class when classes are renamed.
 */
package payments;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.viewmodel.payments.MercadopagoPaymentSuccessViewModel;

@IdentifierNameString
public final class MercadopagoPaymentSuccessViewModelFlagKey {
  public static String key = "app.viewmodel.payments.MercadopagoPaymentSuccessViewModel";

  @KeepFieldType
  MercadopagoPaymentSuccessViewModel keepFieldType;
}
