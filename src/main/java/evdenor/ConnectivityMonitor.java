package evdenor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks connectivity changes on the device and passes them on to registered
 * ConnectivityListener instances.
 */

public enum ConnectivityMonitor {
    /**
     * Process-wide; hasInternetConnection returns false until init supplies a context.
     */
    INSTANCE;
    private Context mContext;
    private List<ConnectivityListener> mConnectivityChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * Checks if any network is connected or connecting.
     *
     * @return True if any network is connected or connecting
     */
    public boolean hasInternetConnection() {
        if (mContext == null) {
            EvdenorLog.warn("PIOCM hIC Context missing.. call init");
            return false;
        }
        boolean hasConnection = false;
        ConnectivityManager mConnectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] allNetworks = mConnectivityManager.getAllNetworks();
        if (allNetworks != null) {
            // True as soon as any one network is connected or connecting, even if it is not the
            // default.
            for (final Network network : allNetworks) {
                final NetworkInfo info = mConnectivityManager.getNetworkInfo(network);
                if (info != null) {
                    EvdenorLog.debug("PIOCM hIC network: " + info.toString());
                    // check to find if a given network's connection/connecting
                    if (info.isConnectedOrConnecting()) {
                        hasConnection = true;
                        break;
                    }
                }
            }
        }

        EvdenorLog.debug("PIOCM hIC " + hasConnection);
        return hasConnection;
    }

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * Every listener is called on the receiver's thread with the current state, even if it has not
     * changed.
     */
    public void notifyConnectivityChange(Intent intent) {
        // find out type of connection
        boolean hasConnection = hasInternetConnection();

        // update all consumers
        if (mConnectivityChangeListeners != null) {
            for (ConnectivityListener listener : mConnectivityChangeListeners) {
                listener.onConnectivityChanged(hasConnection);
            }
        }
    }

    public void registerConnectivityChangeListener(ConnectivityListener pListener) {
        // Duplicates are not filtered, so registering the same listener twice notifies it twice.
        mConnectivityChangeListeners.add(pListener);
    }
}
