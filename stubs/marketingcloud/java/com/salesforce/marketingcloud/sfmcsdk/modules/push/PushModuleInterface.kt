// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): the push module, off until enabled.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

import com.salesforce.marketingcloud.messages.push.PushMessageManager

class PushModuleInterface {
    val pushMessageManager = PushMessageManager()
}
