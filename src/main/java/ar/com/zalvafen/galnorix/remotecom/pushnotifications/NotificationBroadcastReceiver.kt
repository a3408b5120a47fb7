package ar.com.zalvafen.galnorix.remotecom.pushnotifications

import Zl.f0_2
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import broadcast.launchAsync
import datastore.isPushConfigured
import datastore.setPushConfigured
import evdenor.u0_2
import kotlinx.coroutines.CoroutineScope
import res.R

class NotificationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Runs for every broadcast, whether or not CONFIG_STATE is present.
        u0_2.f(context).o(
            R.drawable.ic_notification_responsys
        )
        if (intent.hasExtra("CONFIG_STATE")) {
            launchAsync(CoroutineScope(f0_2.b()), f0_2.b()) {
                // The flag is only written when it is not already set.
                if (!context.isPushConfigured()) {
                    context.setPushConfigured(true)
                }
                // report the status back through the result extras of the broadcast
                val resultBundle =
                    getResultExtras(true).apply {
                        putInt(
                            u0_2.d,
                            u0_2.g
                        )
                    }
                this@NotificationBroadcastReceiver.setResultExtras(resultBundle)
            }
        }
    }
}
