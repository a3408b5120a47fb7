/*
 * Exposes the last stored recharge to a success screen, clears it in the background, and forwards
 * recharge tracking values to the interactor, which is also handed to the base view model.
 */
package ar.com.zalvafen.galnorix.viewmodel.recharge.ppay

import androidx.lifecycle.viewModelScope
import b6.InternalStorage
import b6.StoredRecharge
import kotlinx.coroutines.launch
import w4.RechargeInteractor
import w9.BaseViewModel

class PPaySuccessRechargeViewModel(
    private val internalStorage: InternalStorage,
    private val interactor: RechargeInteractor
) : BaseViewModel(interactor) {

    suspend fun fetchLastRecharge(): StoredRecharge? = internalStorage.getLastRecharge()

    // Internal Storage
    fun clearLastRecharge() {
        // Clearing runs in viewModelScope, so it is cancelled if the view model is cleared before
        // the storage call finishes.
        viewModelScope.launch {
            internalStorage.clearStoredRecharge()
        }
    }

    fun trackRecharge(rechargeValue: String, contextMarket: String) = interactor.trackRecharge(rechargeValue, contextMarket)

    fun trackPaymentValue(value: String) = interactor.trackPaymentValue(value)

    fun trackRechargeAmount(hasRechargeAmount: String) = interactor.trackRechargeAmount(hasRechargeAmount)
}
