// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): the push module, off until enabled.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

class PushModuleInterface {
    val pushMessageManager = PushMessageManager()

    class PushMessageManager {
        var isPushEnabled = false
            private set

        fun enablePush() {
            isPushEnabled = true
        }

        fun disablePush() {
            isPushEnabled = false
        }
    }
}
