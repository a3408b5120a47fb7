/*
 * Reports a notice acknowledgement as one UI interaction through the analytics tracker also handed
 * to its base class.
 */
package app.billing4

import app.viewmodel.AnalyticsTracker
import analytics2.AnalyticsTracker as AnalyticsInteractor

class BillingNoticeViewModel(private val analyticsInteractor: AnalyticsInteractor):
    AnalyticsTracker(analyticsInteractor){

    fun acknowledgeNotice(){
        analyticsInteractor.trackUIInteraction("entendido")
    }
}
