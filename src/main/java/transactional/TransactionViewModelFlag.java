/*
 * Reports whether the transaction view model is on; it always is.
 */
package transactional;

public final class TransactionViewModelFlag {
  private TransactionViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
