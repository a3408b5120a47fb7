/*
 * Keeps a list of idle lines and forwards market message updates and cancel requests to the
 * injected tracker, which is also passed to the base class.
 */
package alsalor.otp

import app.analytics.BusinessEventTracker
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.Line

class IdleLinesViewModel(private val interactor: BusinessEventTracker) :
    AnalyticsTracker(interactor) {

    lateinit var idleLines: List<Line>

    fun updateMessageForMarket(message: String, market: String) {
        interactor.setMessageForMarket(message, market)
    }

    fun cancelRequest() {
        interactor.sendBusinessEvent()
    }
}
