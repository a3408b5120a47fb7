/*
 * Receives whether any network is connected after a connectivity change.
 */
package evdenor;

public interface ConnectivityListener {
    void onConnectivityChanged(boolean connected);
}
