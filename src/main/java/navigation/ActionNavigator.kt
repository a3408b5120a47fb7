package navigation

import android.app.Activity
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import com.zendalix.mobile.commons.api.model.Type
import com.zendalix.mobile.commons.CommonsApplication

/** Opens what an action link names (a link of the app, a web page, a call) for the signed-in customer. */
object ActionNavigator {
    suspend fun navigate(activity: Activity, type: Type, redirect: String, trackingData: TrackingData) {
        val postLogin = CommonsApplication.sessionModule.sessionManager.getSession() ?: return
        BannerActionHandler.dispatchByType(activity, type, redirect, flow = trackingData.flow, linkManager = LinkManager(postLogin))
    }
}
