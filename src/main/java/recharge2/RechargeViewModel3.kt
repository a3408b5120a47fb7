/*
 * Keeps the recharge response for a card recharge overlay and forwards screen tracking, tracker
 * lookup and closing to the overlay interactor. Reading rechargeData before updateRechargeData has
 * run throws.
 */
package recharge2

import androidx.lifecycle.ViewModel
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import app.analytics4.InteractorData
import app.recharge.tracking.CardRechargeOverlay

class RechargeViewModel3(
    private val interactor: CardRechargeOverlay
) : ViewModel() {

    lateinit var rechargeData: RechargeResponse

    fun trackScreenView() {
        interactor.trackScreen()
    }

    /**
     * Asked of the interactor on every read and never cached here.
     */
    val rechargeState: InteractorData
        get() = interactor.getTracker()

    /** Card Recharge Overlay data handler**/
    fun updateRechargeData(rechargeData: RechargeResponse) {
        this.rechargeData = rechargeData
    }

    /** Card Recharge Overlay actions and events handler**/
    fun cancelRecharge() {
        interactor.closeOverlay()
    }

}
