/*
 * Forwards billing-screen analytics to the injected tracker: button clicks and taps both go to
 * trackUIInteraction, and screen views go to trackScreen.
 */
package app.billing4

import app.viewmodel.AnalyticsTracker
import analytics2.AnalyticsTracker as AnalyticsInteractor

class CopperBillingAnalyticsViewModel(private val analyticsInteractor: AnalyticsInteractor) :
    AnalyticsTracker(analyticsInteractor) {


    fun trackButtonClick(button: String) {
        analyticsInteractor.trackUIInteraction(button)
    }


    fun trackScreenView() {
        analyticsInteractor.trackScreen()
    }

    fun trackButtonTap(button: String) {
        analyticsInteractor.trackUIInteraction(button)
    }
}
