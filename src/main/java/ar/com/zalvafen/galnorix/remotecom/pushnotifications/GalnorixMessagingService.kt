package ar.com.zalvafen.galnorix.remotecom.pushnotifications

import Zl.X0_2
import Zl.f0_2
import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import datastore.setPushReceived
import evdenor.u0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GalnorixMessagingService : FirebaseMessagingService() {
    /**
     * Every coroutine started by this service is bound to this job.
     */
    private val job = X0_2.b()
    private val scope = CoroutineScope(f0_2.b().plus(job))

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val evdeNor: u0_2 =
            u0_2.f(applicationContext)
        // Only messages that the u0_2 handler accepts set the push-received flag and are passed to
        // it.
        if (evdeNor.j(message)) {
            scope.launch {
                this@GalnorixMessagingService.setPushReceived(true)
            }
            evdeNor.h(message)
        }
        // Checked on its own, not as an else branch, so a message can go to both handlers.
        if (PushMessageManager.isMarketingCloudPush(message)) {
            SFMCSdk.requestSdk { sfmcSdk ->
                sfmcSdk.mp { module ->
                    module.pushMessageManager.handleMessage(message)
                }
            }
        }
    }

    /**
     * A new token has to reach every push provider, or the ones left out keep sending to the old
     * token.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        u0_2.f(applicationContext)
            .p(token)
        Adjust.setPushToken(token, applicationContext)
        SFMCSdk.requestSdk { sdk ->
            sdk.mp { module ->
                module.pushMessageManager.setPushToken(token)
            }
        }
    }
}
