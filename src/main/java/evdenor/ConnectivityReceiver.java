/*
 * Broadcast receiver that logs each intent it receives, then asks ConnectivityMonitor to recheck
 * connectivity and notify its registered listeners.
 */
package evdenor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EvdenorLog.debug("PIOCR oR Dumping Intent...");
        PioUtils.logIntent(intent);

        ConnectivityMonitor.INSTANCE.notifyConnectivityChange(intent);
    }
}
