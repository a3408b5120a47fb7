/*
 * Maps TransactionViewModel to its qualified name as a string key; keepFieldType pins the class
 * behind it.
 */
package transactional;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import transactional.TransactionViewModel;

@IdentifierNameString
public final class TransactionViewModelKey {
  public static String key = "transactional.TransactionViewModel";

  @KeepFieldType
  TransactionViewModel keepFieldType;
}
