/*
 * Declares a two-outcome callback: onSuccess, or onFailure carrying the causing exception.
 */
package evdenor;

public interface Callback {

    public void onSuccess();

    public void onFailure(Exception exception);

}
