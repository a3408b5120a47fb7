/*
 * Keeps the packs fixed-price view model's fully qualified class name as a static string; the
 * unassigned field only references its type.
 */
package fixedprice;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import fixedprice.viewmodel.PacksFixedPriceViewModel;

@IdentifierNameString
public final class PacksFixedPriceViewModelKey {
  public static String key = "fixedprice.viewmodel.PacksFixedPriceViewModel";

  @KeepFieldType
  PacksFixedPriceViewModel keepFieldType;
}
