package ar.com.zalvafen.galnorix.view.main

import app.copper.home.ScreenEvent
import app.deeplink.BannerActionHandler
import app.deeplink.LinkManager

suspend fun myServicesActionCoroutine(screenEvent: ScreenEvent, activity: MainActivity) {
    // Throws ClassCastException unless the event is OnGoToTermsAndConditions; no metrics flow is
    // passed.
    val event = screenEvent as ScreenEvent.OnGoToTermsAndConditions
    BannerActionHandler.handleAction(
        activity = activity,
        redirect = event.redirect,
        type = event.type,
        linkManager = LinkManager(activity.getMainViewModelOf().postLogin)
    )
}
