/*
 * Fetches a redirection for a line and recharge, reports the outcome as UI states, and can save a
 * returned response locally. The fetch and the save are independent, so the caller decides whether
 * to pass a successful body to the save method.
 */
package app.recharge2

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.PpayRedirectionResponse
import analytics.recharge.RechargeDerivationTracker
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.payment5.RechargeLandingDataSource
import app.viewmodel.AnalyticsTracker
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import app.viewmodel.UiState
import datastore.proto.RechargeRepository
import kotlinx.coroutines.launch

class PpayRedirectionViewModel(
    private val model: RechargeLandingDataSource,
    private val localStorage: RechargeRepository,
    private val interactor: RechargeDerivationTracker
) : AnalyticsTracker(interactor) {

    /**
     * Each call builds a new LiveData whose block runs once it is observed. It emits a loading
     * state first, then one state mapped from the response type. For example, a network failure
     * becomes ErrorResponse carrying its code and message.
     */
    fun getPpayRedirection(lineNumber: String, rechargeId: String): LiveData<UiState<PpayRedirectionResponse>> = liveData {
        emit(LoadingState(true))
        when (val response = model.getPpayRedirection(lineNumber, rechargeId)) {
            is SuccessResponse -> {
                emit(SuccessState(response.body))
                // Tracking happens only on success, with the body's id, and only after the success
                // state has been emitted.
                interactor.trackDerivation(response.body.id)
            }
            is ApiError -> emit(BusinessErrorResponse(response.businessError))
            is ApiEmpty -> emit(BasicEmptyResponse())
            is NetworkErrorResponse -> emit(ErrorResponse(response.errorCode, response.errorMessage))
        }
    }

    /**
     * Returns at once and does not report the outcome. The save runs in viewModelScope, so it is
     * cancelled if the view model is cleared first.
     */
    fun savePPayRedirectionResponse(transactionData: PpayRedirectionResponse) {
        viewModelScope.launch {
            localStorage.handlePpayRedirection(transactionData)
        }
    }
}
