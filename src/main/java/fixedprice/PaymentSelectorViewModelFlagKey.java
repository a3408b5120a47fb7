/*
 * Holds the payment selector view model's fully qualified class name as a public, mutable static
 * string, with an unassigned field of that type.
 */
package fixedprice;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import fixedprice.viewmodel.PaymentSelectorViewModel;

@IdentifierNameString
public final class PaymentSelectorViewModelFlagKey {
  public static String key = "fixedprice.viewmodel.PaymentSelectorViewModel";

  @KeepFieldType
  PaymentSelectorViewModel keepFieldType;
}
