// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): keeps the contact's profile in memory; sends nothing.
package com.salesforce.marketingcloud.sfmcsdk

import android.content.Context
import com.salesforce.marketingcloud.sfmcsdk.modules.identity.Identity
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

class SFMCSdk private constructor() {
    val identity = Identity()
    private val push = PushModuleInterface()

    fun mp(listener: PushModuleReadyListener) {
        listener.ready(push)
    }

    companion object {
        private var instance: SFMCSdk? = null

        @JvmStatic
        fun configure(context: Context, applicationId: String) {
            if (instance == null) instance = SFMCSdk()
        }

        @JvmStatic
        fun requestSdk(callback: (SFMCSdk) -> Unit) {
            instance?.let(callback)
        }
    }
}
