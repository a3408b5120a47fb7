// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): the push manager, off until enabled; no message comes from it.
package com.salesforce.marketingcloud.messages.push

import com.google.firebase.messaging.RemoteMessage

class PushMessageManager {
    var isPushEnabled = false
        private set

    var pushToken: String? = null
        private set

    fun enablePush() {
        isPushEnabled = true
    }

    fun disablePush() {
        isPushEnabled = false
    }

    fun setPushToken(token: String) {
        pushToken = token
    }

    /**
     * No Marketing Cloud sender stands behind the stand-in, so no message is its own to handle.
     */
    fun handleMessage(message: RemoteMessage): Boolean = isMarketingCloudPush(message)

    companion object {
        @JvmStatic
        fun isMarketingCloudPush(message: RemoteMessage): Boolean = false
    }
}
