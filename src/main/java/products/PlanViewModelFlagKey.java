/*
 * Ties a string key to the PlanViewModel class so both survive code shrinking.
 */
package products;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.dashboard.products.PlanViewModel;

@IdentifierNameString
public final class PlanViewModelFlagKey {
  public static String key = "app.dashboard.products.PlanViewModel";

  /**
   * Keeps the view model's type from being stripped.
   */
  @KeepFieldType
  PlanViewModel keepFieldType;
}
