/*
 * setSessionInfo must run first, giving the line and country; setSosRechargeId then fetches that
 * recharge's detail into packSosResponse, and confirmRecharge buys it for the same line into
 * packSosPurchaseResponse. Each result is written by copying the current confirmState, so one
 * request's answer leaves the other's field as it is. Analytics go to the success tracker: taps,
 * the screen view and the purchase amount.
 */
package viewmodel.sos

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.recharge.tracking.SosRechargeSuccessAnalytics
import app.recharge3.SosRechargeApi
import app.sos.options.SosRechargeConfirmUIState
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import kotlinx.coroutines.launch

/**
 * Loads the chosen SOS recharge, then takes it. Detail and purchase results live in separate
 * fields of one UI state, as in the SOS pack confirmation.
 */
class SosRechargeConfirmViewModel(
    private val sosRechargeApi: SosRechargeApi,
    private val sosRechargeSuccessAnalytics: SosRechargeSuccessAnalytics,
) : AnalyticsTracker(sosRechargeSuccessAnalytics) {

    /**
     * Reading it before setSessionInfo, as setSosRechargeId's request does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var serviceId: String
        private set

    /**
     * confirmRecharge reads it, so it must come after setSosRechargeId.
     */
    lateinit var sosRechargeId: String
        private set

    /**
     * Set only on a successful detail answer; onScreenView reports nothing while it is null.
     */
    private var rechargeDetail: RechargeDetail? = null

    var confirmState by mutableStateOf(SosRechargeConfirmUIState())
        private set

    /**
     * The country code reaches the tracker through setCountry.
     */
    fun setSessionInfo(service: String, countryCode: String) {
        serviceId = service
        setCountry(countryCode)
    }

    /**
     * Needs setSessionInfo first: the detail is requested for that line.
     */
    fun setSosRechargeId(id: String) {
        sosRechargeId = id
        viewModelScope.launch {
            // The copy is taken after the request returns, so a purchase state set meanwhile is
            // kept; unlike the purchase, no loading state is posted first.
            confirmState = when (val response = sosRechargeApi.getRechargeDetail(serviceId, id)) {
                is SuccessResponse -> {
                    rechargeDetail = response.body
                    confirmState.copy(packSosResponse = SuccessState(body = response.body, transactionId = response.transactionId))
                }
                is ApiEmpty -> confirmState.copy(packSosResponse = BasicEmptyResponse())
                is ApiError -> confirmState.copy(packSosResponse = BusinessErrorResponse(response.businessError))
                is NetworkErrorResponse -> confirmState.copy(
                    packSosResponse = ErrorResponse(errorCode = response.errorCode, errorMessage = response.errorMessage)
                )
            }
        }
    }

    /**
     * Loading is set before the request so the screen reacts at once.
     */
    fun confirmRecharge() {
        confirmState = confirmState.copy(packSosPurchaseResponse = LoadingState(true))
        viewModelScope.launch {
            confirmState = when (val response = sosRechargeApi.getRechargeSos(serviceId, sosRechargeId)) {
                is SuccessResponse -> confirmState.copy(
                    packSosPurchaseResponse = SuccessState(body = response.body, transactionId = response.transactionId)
                )
                is ApiEmpty -> confirmState.copy(packSosPurchaseResponse = BasicEmptyResponse())
                is ApiError -> confirmState.copy(packSosPurchaseResponse = BusinessErrorResponse(response.businessError))
                is NetworkErrorResponse -> confirmState.copy(
                    packSosPurchaseResponse = ErrorResponse(errorCode = response.errorCode, errorMessage = response.errorMessage)
                )
            }
        }
    }

    /**
     * Each tap goes to the success tracker's interaction event under the given element text.
     */
    fun trackButtonClick(element: String) {
        sosRechargeSuccessAnalytics.trackUIInteraction(element)
    }

    /**
     * Reports the amount of the recharge on screen, once its detail has loaded.
     */
    fun onScreenView() {
        // Sends the stored detail's price value as the purchase amount.
        rechargeDetail?.let { sosRechargeSuccessAnalytics.trackPurchase(it.price.value) }
    }

    fun trackScreenView() {
        trackScreen()
    }
}
