/*
 * Static switch, never instantiated; isEnabled returns true on every call.
 */
package payments;

public final class StoredDataViewModelFlag {
  private StoredDataViewModelFlag() {
  }

  public static boolean isEnabled() {
    return true;
  }
}
