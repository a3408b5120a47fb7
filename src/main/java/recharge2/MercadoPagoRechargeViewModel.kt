/*
 * Extends the base recharge view model with a Compose state that says which recharge status to
 * show. The state starts as "could not recharge", and each show call overwrites it. getErrorState
 * exposes it read-only so composables recompose when it changes. Error details go to the element
 * analytics.
 */
package recharge2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import app.payment5.CardRechargeDataSource
import app.recharge.options.RechargeOptionStatus
import app.recharge.tracking.CardRechargeElementAnalytics

class MercadoPagoRechargeViewModel(
    model: CardRechargeDataSource,
    private val elementAnalytics: CardRechargeElementAnalytics
) : RechargeViewModel(
    model = model,
    interactor = elementAnalytics
) {
    
    /**
     * Only the show functions write to this state.
     */
    private val errorState: MutableState<RechargeOptionStatus> =
        mutableStateOf(RechargeOptionStatus.MP_COULD_NOT_RECHARGE)
    
    fun showOpenAppError() {
        errorState.value = RechargeOptionStatus.MP_COULD_NOT_OPEN_THE_APP
    }
    
    fun showRechargeError() {
        errorState.value = RechargeOptionStatus.MP_COULD_NOT_RECHARGE
    }
    
    fun showLoading() {
        errorState.value = RechargeOptionStatus.LOADING
    }
    
    fun reportErrorMessage(errorMessage: String) {
        elementAnalytics.setErrorMessage(errorMessage)
    }
    
    fun reportErrorCode(code: Int) {
        elementAnalytics.trackErrorCode(code)
    }
    
    /**
     * Returned as State so callers can read it but cannot write to it.
     */
    fun getErrorState(): State<RechargeOptionStatus> = errorState
    
}
