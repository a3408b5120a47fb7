/*
 * Holds RedirectPersonalPayCheckoutViewModel's fully qualified class name in key; the annotations
 * keep that string tied to the class when classes are renamed.
 */
package payments;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.viewmodel.payments.RedirectPersonalPayCheckoutViewModel;

@IdentifierNameString
public final class RedirectPersonalPayCheckoutViewModelFlagKey {
  public static String key = "app.viewmodel.payments.RedirectPersonalPayCheckoutViewModel";

  @KeepFieldType
  RedirectPersonalPayCheckoutViewModel keepFieldType;
}
