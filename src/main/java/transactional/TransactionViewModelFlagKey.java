/*
 * Keys TransactionViewModel by its qualified class name; the typed field ties the string to that
 * class.
 */
package transactional;

import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

import transactional.TransactionViewModel;

@IdentifierNameString
public final class TransactionViewModelFlagKey {
  public static String key = "transactional.TransactionViewModel";

  @KeepFieldType
  TransactionViewModel keepFieldType;
}
