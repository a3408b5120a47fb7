package firstrecharge

import androidx.lifecycle.ViewModel
import app.recharge.tracking.CardRechargeOverlay
import ar.com.zalvafen.galnorix.api.model.RechargeResponse

/**
 * Holds the first recharge's result for its thank-you page and tracks the page and its leaving.
 */
class FirstRechargeViewModel(private val rechargeAnalytics: CardRechargeOverlay) : ViewModel() {

    lateinit var rechargeData: RechargeResponse
        private set

    fun updateRechargeData(data: RechargeResponse) {
        rechargeData = data
    }

    fun trackScreenView() = rechargeAnalytics.trackScreen()

    fun cancelRecharge() = rechargeAnalytics.trackCloseAction()
}
