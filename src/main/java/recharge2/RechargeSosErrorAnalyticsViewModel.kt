/*
 * Forwards screen views, error-screen clicks and recharge error messages to SosAnalytics with
 * every argument unchanged, and hands the same instance to AnalyticsTracker as its base
 * interactor.
 */
package recharge2

import app.recharge.tracking.SosAnalytics
import app.viewmodel.AnalyticsTracker

class RechargeSosErrorAnalyticsViewModel(
    private val rechargeSOSErrorAnalyticsInteractor: SosAnalytics
) : AnalyticsTracker(baseAnalyticsInteractor = rechargeSOSErrorAnalyticsInteractor) {

    fun trackScreenView(screenName: String) {
        rechargeSOSErrorAnalyticsInteractor.trackScreenView(screenName)
    }

    fun trackErrorElement(screenName: String, screenMessage: String, element: String) {
        rechargeSOSErrorAnalyticsInteractor.trackClick(screenName, screenMessage, element)
    }

    /**
     * elementName may be null and is passed on as is.
     */
    fun trackRechargeError(screenName: String, screenMessage: String, errorCode: Int, errorType: Int, elementName: String?) {
        rechargeSOSErrorAnalyticsInteractor.trackErrorMessage(screenName, screenMessage, errorCode, errorType, elementName)
    }
}
