package benefit;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import benefit.viewmodel.BenefitViewModel;

@IdentifierNameString
public final class BenefitViewModelKey {
  /**
   * The same key string as BenefitViewModelFlagKey, naming the view model class.
   */
  public static String key = "benefit.viewmodel.BenefitViewModel";

  /**
   * A field of the view model type, marked so that the type is kept.
   */
  @KeepFieldType
  BenefitViewModel keepFieldType;
}
