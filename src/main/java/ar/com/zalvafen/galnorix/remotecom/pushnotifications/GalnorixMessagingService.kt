/*
 * Firebase messaging service that routes each incoming push to whichever handlers accept it,
 * EvdeNorManager or the Marketing Cloud push manager, so one message can reach both. Each new
 * token goes to EvdeNorManager, Adjust and Marketing Cloud.
 */
package ar.com.zalvafen.galnorix.remotecom.pushnotifications

import com.adjust.sdk.Adjust
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.salesforce.marketingcloud.messages.push.PushMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import datastore.setPushReceived
import evdenor.EvdeNorManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GalnorixMessagingService : FirebaseMessagingService() {
    private val job = Job()
    /**
     * Background work here runs on IO under this job.
     */
    private val scope = CoroutineScope(Dispatchers.IO.plus(job))

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val evdeNor: EvdeNorManager =
            EvdeNorManager.getInstance(applicationContext)
        // Only messages that the EvdeNorManager handler accepts set the push-received flag and are passed to
        // it.
        if (evdeNor.isResponsysPush(message)) {
            // The flag is written in the background, so handlePush runs without waiting for it.
            scope.launch {
                this@GalnorixMessagingService.setPushReceived(true)
            }
            evdeNor.handlePush(message)
        }
        if (PushMessageManager.isMarketingCloudPush(message)) {
            // The message is handled inside the callback that requestSdk invokes with the SDK, so
            // it may be processed after onMessageReceived has returned.
            SFMCSdk.requestSdk { sfmcSdk ->
                sfmcSdk.mp { module ->
                    module.pushMessageManager.handleMessage(message)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        EvdeNorManager.getInstance(applicationContext)
            .setDeviceToken(token)
        Adjust.setPushToken(token, applicationContext)
        // The token is handed over inside the SDK callback, like message handling above.
        SFMCSdk.requestSdk { sdk ->
            sdk.mp { module ->
                module.pushMessageManager.setPushToken(token)
            }
        }
    }
}
