/*
 * Receiver that sets the notification small icon on EvdeNorManager for every broadcast. When the
 * intent carries CONFIG_STATE, it also marks push as configured off the main thread and reports a
 * status in the broadcast's result extras.
 */
package ar.com.zalvafen.galnorix.remotecom.pushnotifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.push.doAsync
import datastore.isPushConfigured
import datastore.setPushConfigured
import evdenor.EvdeNorManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import res.R

class NotificationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        EvdeNorManager.getInstance(context).setSmallIcon(
            R.drawable.ic_notification_responsys
        )
        if (intent.hasExtra("CONFIG_STATE")) {
            // The stored flag is written only when it is not already set.
            doAsync(CoroutineScope(Dispatchers.IO), Dispatchers.IO) { pendingResult ->
                if (!context.isPushConfigured()) {
                    context.setPushConfigured(true)
                }
                // report the status back through the result extras of the broadcast, which goAsync
                // handed over to the pending result
                val resultBundle =
                    pendingResult.getResultExtras(true).apply {
                        // The reported status is always levelError, whether or not the flag had
                        // already been set.
                        putInt(
                            EvdeNorManager.pushStatusKey,
                            EvdeNorManager.levelError
                        )
                    }
                pendingResult.setResultExtras(resultBundle)
            }
        }
    }
}
