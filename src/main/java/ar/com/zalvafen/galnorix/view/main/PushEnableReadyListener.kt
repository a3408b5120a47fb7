/*
 * Enables push messaging when the push module reports it is ready, but only if notification
 * permission is already granted for the activity's application; otherwise it does nothing.
 */
package ar.com.zalvafen.galnorix.view.main

import app.lifecycle.PermissionHelper
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

class PushEnableReadyListener(
    private val activity: MainActivity,
) : PushModuleReadyListener {
    override fun ready(pushModule: PushModuleInterface) {
        activity.run {
            if (
                PermissionHelper
                    .areNotificationsGranted(application)
            ) {
                pushModule.pushMessageManager
                    .enablePush()
            }
        }
    }
}
