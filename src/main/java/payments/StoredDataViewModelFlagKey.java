/*
 * Holds StoredDataViewModel's fully qualified name in key; the annotations keep that string tied
 * to the class.
 */
package payments;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import app.viewmodel.payments.StoredDataViewModel;

@IdentifierNameString
public final class StoredDataViewModelFlagKey {
  public static String key = "app.viewmodel.payments.StoredDataViewModel";

  @KeepFieldType
  StoredDataViewModel keepFieldType;
}
