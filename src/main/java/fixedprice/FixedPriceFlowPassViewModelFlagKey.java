/*
 * Holds the fully qualified name of FixedPriceFlowPassViewModel as its key, with a field of that
 * type marked KeepFieldType.
 */
package fixedprice;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import fixedprice.viewmodel.FixedPriceFlowPassViewModel;

@IdentifierNameString
public final class FixedPriceFlowPassViewModelFlagKey {
  public static String key = "fixedprice.viewmodel.FixedPriceFlowPassViewModel";

  @KeepFieldType
  FixedPriceFlowPassViewModel keepFieldType;
}
