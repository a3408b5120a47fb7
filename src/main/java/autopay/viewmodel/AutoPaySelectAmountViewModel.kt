/*
 * Loads the card recharge options for one mobile service and exposes the result as Compose state
 * for the amount screen. setService must be called before fetchRechargeData, because the request
 * reads the service id and market it stores. The fetch runs in viewModelScope and maps each
 * response kind to a matching UiState, replacing the initial LoadingState. Selecting an option and
 * showing the list are only reported to the analytics interactor.
 */
package autopay.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.MobileService
import app.payment5.RechargeDataSource
import app.recharge.analytics.CardRechargeOptionsScreen
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import ar.com.zalvafen.galnorix.api.model.CardRechargeData
import ar.com.zalvafen.galnorix.api.model.CardRechargeOption
import kotlinx.coroutines.launch

class AutoPaySelectAmountViewModel(
    private val model: RechargeDataSource,
    private val analyticsInteractor: CardRechargeOptionsScreen
) : BaseViewModel2(analyticsInteractor) {
    /**
     * Both are set only by setService; a fetch before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serviceId: String
    private lateinit var market: String

    private var rechargeDataState by mutableStateOf<UiState<CardRechargeData>>(
        LoadingState(
            true
        )
    )

    fun getRechargeData(): UiState<CardRechargeData> {
        return rechargeDataState
    }

    fun setRechargeData(rechargeDataState: UiState<CardRechargeData>) {
        this.rechargeDataState = rechargeDataState
    }

    /**
     * The country goes to the base class through setCountry.
     */
    fun setService(service: MobileService, country: String) {
        this.serviceId = service.serviceId
        this.market = service.market
        setCountry(country)
    }

     fun fetchRechargeData() {
        viewModelScope.launch {
            // Until this response arrives, the state keeps its previous value. Success carries the
            // body, ApiError carries the business error, and a network error carries its code and
            // message.
            val uiState = when (val response = model.getCardRechargeData(serviceId, market, "programada")) {
                is SuccessResponse -> SuccessState(response.body)
                is ApiError -> BusinessErrorResponse(response.businessError)
                is ApiEmpty -> BasicEmptyResponse()
                is NetworkErrorResponse -> ErrorResponse(response.errorCode, response.errorMessage)
            }
            setRechargeData(uiState)
        }

    }

    fun selectCardRechargeOption(position: Int, cardRechargeOption: CardRechargeOption) {
        analyticsInteractor.trackOptionSelected(position, cardRechargeOption)
    }

    fun setCardRechargeOptions(itemList: List<CardRechargeOption>) {
        analyticsInteractor.trackOptionsList(itemList)
    }
}
