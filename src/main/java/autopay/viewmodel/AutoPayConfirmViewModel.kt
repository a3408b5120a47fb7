/*
 * Builds and submits the request that schedules a recurring recharge, using the service and data
 * model chosen earlier. selectService must run first: it stores the service id and data model in
 * one Compose state object, which buildRequest and buildCardData read. postAutoPay sets a loading
 * response and sends the built request through the data source inside viewModelScope. It then
 * copies the outcome into the autoPayResponse field of that state. Other members read the same
 * model to report the recharge amount and to send summary analytics when the screen opens.
 */
package autopay.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.autopay.AutoPayMapper
import app.model.MobileService
import app.payment5.AutoPayDataSource
import app.recharge.analytics.ScheduledRechargeSummaryScreen
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.AutoPayCardData
import ar.com.zalvafen.galnorix.api.model.AutoPayRechargeDetail
import ar.com.zalvafen.galnorix.api.model.AutoPayRequest
import ar.com.zalvafen.galnorix.view.model.AutoPayDataModel
import autopay.screens.AutoPayConfirmPurchaseUIState
import autopay.screens.AutoPayPeriod
import java.math.BigDecimal
import kotlinx.coroutines.launch

class AutoPayConfirmViewModel(
    private val model: AutoPayDataSource,
    private val analyticsInteractor: ScheduledRechargeSummaryScreen
) : BaseViewModel2(analyticsInteractor) {

    /**
     * Each update replaces the whole value through copy, so fields other than the one being
     * changed carry over from the current state.
     */
    private val uiState: MutableState<AutoPayConfirmPurchaseUIState> =
        mutableStateOf(AutoPayConfirmPurchaseUIState())

    fun postAutoPay() {
        viewModelScope.launch {
            setUiState(getUiState().copy(autoPayResponse = LoadingState(true)))
            val response = model.createAutoPay(
                getUiState().serviceId, buildRequest()
            )
            // Each branch copies the state as it is after the call returns, not a snapshot taken
            // before it, so changes made while waiting are kept.
            when (response) {
                is ApiEmpty -> setUiState(
                    getUiState().copy(autoPayResponse = BasicEmptyResponse())
                )

                is SuccessResponse -> setUiState(
                    getUiState().copy(
                        autoPayResponse = SuccessState(
                            response.body,
                            transactionId = response.transactionId
                        )
                    )
                )

                is ApiError -> setUiState(
                    getUiState().copy(
                        autoPayResponse = BusinessErrorResponse(response.error)
                    )
                )

                is NetworkErrorResponse -> setUiState(
                    getUiState().copy(
                        autoPayResponse = ErrorResponse(
                            response.errorCode, response.errorMessage
                        )
                    )
                )
            }
        }
    }

    fun getRechargeAmount(): BigDecimal {
        // Falls back to zero when the model, its recharge detail or its credit amount is missing,
        // for example before selectService has run.
        return getUiState().autoPayDataModel?.rechargeDetail?.creditAmount?.value ?: BigDecimal(0)
    }

    fun onScreenOpened() {
        analyticsInteractor.trackScreen()
        trackRechargeDetail()
    }

    private fun trackRechargeDetail() {
        // Nothing is tracked when no recharge detail is present.
        getUiState().autoPayDataModel?.rechargeDetail?.run {
            analyticsInteractor.trackSummary(this)
        }
    }

    fun buildCardData(): AutoPayCardData {
        val model = getUiState().autoPayDataModel
        // Without card details, an empty card data object is sent.
        if (model == null || model.cardDetail == null) {
            return AutoPayCardData()
        }
        return with(model.cardDetail!!) {
            // A card without an id sends its number and expiration, while one with an id sends
            // only the id. Both send the security code.
            if (cardId == null) {
                AutoPayCardData(
                    number = number,
                    expiration = expirationDate,
                    securityCode = securityCode
                )
            } else {
                AutoPayCardData(id = cardId, securityCode = securityCode)
            }
        }

    }

    fun buildRequest(): AutoPayRequest {
        val model = getUiState().autoPayDataModel
        // If any of the four parts is missing, a default request is returned instead. The non-null
        // assertions below are reached only after this check passes.
        if (model == null || model.cardDetail == null || model.programDetail == null || model.rechargeDetail == null) {
            return AutoPayRequest()
        }
        // Pack programs are sent with the pack id and a zero amount
        var packId: String? = null
        // For example, a Pack program with pack id "P1" sends packId "P1" and amount 0; any other
        // program sends its credit amount and no pack id.
        val amount = if (model.programDetail?.autoPayProgram !is AutoPayPeriod.Pack) {
            model.rechargeDetail!!.creditAmount.value
        } else {
            packId = (model.programDetail?.autoPayProgram as AutoPayPeriod.Pack).packId
            BigDecimal.ZERO
        }

        // The with block returns the request unchanged. The type and the recurrency both come from
        // the mapper applied to the same program.
        return with(
            AutoPayRequest(
                amount = amount,
                fromRecharge = model.fromRecharge,
                type = AutoPayMapper.rechargeType(
                    model.programDetail!!.autoPayProgram
                ),
                detail = AutoPayRechargeDetail(
                    packId = packId,
                    date = model.programDetail!!.nextRechargeDate,
                    recurrency = AutoPayMapper.autoPayValue(model.programDetail!!.autoPayProgram)
                ),
                cardData = buildCardData()
            )
        ) {
            this
        }
    }

    fun selectService(
        selectedService: MobileService, model: AutoPayDataModel?, country: String
    ): Boolean {
        // Returns false and leaves the state untouched when no data model is given. Otherwise it
        // stores the service id and the model, then the country.
        return if (model != null) {
            this.setUiState(
                getUiState().copy(
                    serviceId = selectedService.serviceId, autoPayDataModel = model
                )
            )
            setCountry(country)
            return true
        } else {
            false
        }
    }

    fun getUiState(): AutoPayConfirmPurchaseUIState {
        return uiState.value
    }

    fun setUiState(state: AutoPayConfirmPurchaseUIState) {
        uiState.value = state
    }
}
