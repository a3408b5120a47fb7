package ar.com.zalvafen.galnorix.view.main

import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager
import ar.com.zalvafen.galnorix.api.model.ActionCall

/**
 * Metrics for this call go to the alsalor view model's flow.
 */
suspend fun myServicesCallCoroutine(callModel: ActionCall, activity: MainActivity) {
    BannerActionHandler.handleAction(
        activity = activity,
        type = callModel.type,
        redirect = callModel.redirect,
        flow = activity.getAlsalorViewModelOf().getFlow(),
        linkManager = LinkManager(activity.getMainViewModelOf().postLogin)
    )
}
