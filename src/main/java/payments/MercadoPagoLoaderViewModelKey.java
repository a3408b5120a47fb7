/*
 * Holds MercadoPagoLoaderViewModel's fully qualified class name in key; the annotations keep that
 * string tied to the class.
 */
package payments;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.viewmodel.payments.MercadoPagoLoaderViewModel;

@IdentifierNameString
public final class MercadoPagoLoaderViewModelKey {
  public static String key = "app.viewmodel.payments.MercadoPagoLoaderViewModel";

  @KeepFieldType
  MercadoPagoLoaderViewModel keepFieldType;
}
