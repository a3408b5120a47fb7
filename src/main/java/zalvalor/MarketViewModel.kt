/*
 * Holds the overlay's market and forwards overlay events to the overlay tracker. updateMarket must
 * be called before trackScreen, which reads the lateinit market and throws if it is unset.
 */
package zalvalor

import androidx.lifecycle.ViewModel
import app.alsalor.AlsalorOverlayTracker

class MarketViewModel(private val interactor: AlsalorOverlayTracker) : ViewModel() {
    lateinit var market: String
        private set

    fun updateMarket(market: String) {
        this.market = market
    }

    fun trackScreen(screenName: String) {
        interactor.initInteractorData(screenName, market)
    }

    fun reset() {
        interactor.trackScreenView()
    }

    fun trackError(element: String, errorMessage: String) {
        interactor.trackElementClick(element, errorMessage)
    }

    fun trackFailure(section: String?, errorMessage: String, errorType: String?) {
        interactor.trackError(section, errorMessage, errorType)
    }

    fun trackDismiss() {
        interactor.trackOverlayView()
    }
}
