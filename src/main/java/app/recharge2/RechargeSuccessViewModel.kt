/*
 * Holds the state of the screen shown after a recharge succeeds. fetchAutoPayStatus runs on
 * viewModelScope and writes the auto-pay lookup's outcome into rechargeResult, which the UI reads
 * as Compose state. reset puts that result back to loading before a new fetch. The stored recharge
 * record is read by loadLocalRecord and removed by clearLastRecharge, both through the same
 * repository, while the track methods hand their arguments straight to the value tracker.
 */
package app.recharge2

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse

import app.recharge5.RechargeService

import analytics.recharge.RechargeValueTracker

import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState

import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayRequest
import ar.com.zalvafen.galnorix.api.model.RechargeAutoPayResponse

import androidx.lifecycle.viewModelScope

import datastore.proto.RechargeRepository

import kotlinx.coroutines.launch

class RechargeSuccessViewModel(
    private val internalStorage : RechargeRepository,
    private val interactor : RechargeValueTracker,
    private val model: RechargeService
) : AnalyticsTracker(interactor){

    /**
     * Starts as LoadingState(true) and stays there until fetchAutoPayStatus or reset assigns it,
     * and each assignment recomposes whatever reads it.
     */
    var rechargeResult by mutableStateOf<UiState<RechargeAutoPayResponse>>(LoadingState(true))

    fun fetchAutoPayStatus(lineNumber: String, autoPayType: String?) {
        viewModelScope.launch {
            // Auto-pay status is only queried for prepaid lines
            if (autoPayType != "prepago") {
                // Any other type, null included, ends here with ErrorResponse and no network call.
                rechargeResult = ErrorResponse()
                return@launch
            }

            // Only SuccessResponse yields data, and every failure kind maps to the same
            // BasicEmptyResponse, so the screen cannot tell an API error from a network failure.
            rechargeResult = when (val response = model.getAutoPayStatus(lineNumber, RechargeAutoPayRequest(null, "personal_pay"))) {
                is SuccessResponse -> SuccessState(response.body)
                is ApiError,
                is ApiEmpty,
                is NetworkErrorResponse -> BasicEmptyResponse()
            }
        }
    }

    fun clearLastRecharge(){
        viewModelScope.launch {
            // Runs in a launched coroutine, so the record may still exist when clearLastRecharge
            // returns, and an immediate loadLocalRecord can still read it.
            internalStorage.clearRecharge()
        }
    }

    /**
     * Back to loading, so a reloaded screen does not show the previous result.
     */
    fun reset() {
        rechargeResult = LoadingState(true)
    }

    suspend fun loadLocalRecord() = internalStorage.getRechargeState()

    fun trackScreen(screen: String?, section: String?) { interactor.trackAccountValue(screen, section) }
    fun trackEvent(event: String?, section: String?) { interactor.trackExitSurvey(event, section) }
    fun trackError(error: String?) { interactor.trackValueStatus(error) }
    fun trackUIInteraction(element: String) { interactor.trackUIInteraction(element) }
}
