// Stand-in for the Salesforce Marketing Cloud SDK (not served by the registry): called with the push module once ready.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

fun interface PushModuleReadyListener {
    fun ready(module: PushModuleInterface)
}
