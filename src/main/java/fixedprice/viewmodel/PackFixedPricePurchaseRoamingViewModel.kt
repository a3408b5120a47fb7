/*
 * Keeps the confirmation screen state for a roaming pack purchase and runs the purchase. buyPack
 * first marks the state loading, then copies the current state with the mapped result so that its
 * other fields survive. getState and setState are the only access to that state. creditCard,
 * subFlow and packId are plain fields that callers set and read around the purchase.
 */
package fixedprice.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.zenvador.RoamingPackScreen
import app.packs2.FixedPricePackService
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.model.PackDetailBase
import kotlinx.coroutines.launch
import roaming.screens.FixedPriceRoamingPackConfirmationUiState as ConfirmationUiState

class PackFixedPricePurchaseRoamingViewModel(
    private val packsFixedPriceModel: FixedPricePackService,
    val interactor: RoamingPackScreen
) : BaseViewModel2(interactor) {

    private val state: MutableState<ConfirmationUiState> =
        mutableStateOf<ConfirmationUiState>(ConfirmationUiState())

    /**
     * Stays null until a caller assigns it; setCreditCardFlag has no effect while it is null.
     */
    var creditCard: CreditCard? = null

    /**
     * The payment method label the purchase screens report with the flow.
     */
    var subFlow: String = ""
    /**
     * Never null, because setPackId stores an empty string for null. buyPack takes its own packId
     * argument instead of this field.
     */
    private var packId: String = ""
    fun getPackId(): String = packId

    fun setPackId(packId: String?) {
        this.packId = packId ?: ""
    }

    fun getState(): ConfirmationUiState {
        return this.state.value
    }

    fun setState(state: ConfirmationUiState) {
        this.state.value = (state)
    }

    fun buyPack(serviceId: String, packId: String) {
        viewModelScope.launch {
            // The response value goes in as the first constructor argument of the copy. The second
            // copy reads getState again after the request returns, so fields changed while the
            // request ran are kept.
            this@PackFixedPricePurchaseRoamingViewModel.setState(
                getState().copy(
                    LoadingState(true)
                )
            )
            // A response of any kind not matched below writes nothing, which leaves the loading
            // value in place.
            when (val response = packsFixedPriceModel.buyPack(serviceId, packId)) {
                is ApiEmpty -> this@PackFixedPricePurchaseRoamingViewModel.setState(
                    getState().copy(BasicEmptyResponse())
                )

                is SuccessResponse -> this@PackFixedPricePurchaseRoamingViewModel.setState(
                    getState().copy(
                        SuccessState(
                            response.body,
                            transactionId = response.transactionId
                        )
                    )
                )

                is ApiError -> this@PackFixedPricePurchaseRoamingViewModel.setState(
                    getState().copy(
                        BusinessErrorResponse(response.error)
                    )
                )

                is NetworkErrorResponse -> this@PackFixedPricePurchaseRoamingViewModel.setState(
                    getState().copy(
                        ErrorResponse(
                            response.errorCode,
                            response.errorMessage
                        )
                    )
                )
            }
        }
    }

    fun setCreditCardFlag(flag: Boolean) {
        // For example a card with saveInfo false becomes a new copy with saveInfo true when flag
        // is true.
        creditCard = creditCard?.copy(saveInfo = flag)
    }

    fun purchasePack(pack: PackDetailBase) {
        interactor.trackRoamingPurchase(pack)
    }

}
