/*
 * Holds the privacy policy screen's Compose state and fills it from PrivacyPolicyApi in
 * viewModelScope coroutines. getPrivacyPolicy loads the policy into policyState.
 * postAcceptedPrivacyPolicy sets acceptedPolicyState to loading, calls getPolicyOffers and stores
 * the result. Each update copies the current state, so the two fields change independently of each
 * other.
 */
package app.privacypolicy.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.interactor.PrivacyPolicyInteractor
import app.privacy.PrivacyPolicyApi
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BasicErrorResponse
import app.viewmodel.BasicLoading
import app.viewmodel.BasicSuccessResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState
import app.viewmodel.SuccessState
import kotlinx.coroutines.launch
import offers.privacy.screens.PrivacyPolicyUiState

class PrivacyPolicyViewModel(
    private val model: PrivacyPolicyApi,
    private val interactor: PrivacyPolicyInteractor
) : BaseViewModel2(interactor) {

    /**
     * Starts with policyState loading, so the screen shows a loader until the first
     * getPrivacyPolicy response arrives.
     */
    private val state = mutableStateOf(PrivacyPolicyUiState(policyState = LoadingState(isLoading = true)))

    private fun setState(newState: PrivacyPolicyUiState) {
        state.value = newState
    }

    /**
     * Reads the Compose state value, so a composable that calls this recomposes whenever setState
     * replaces it.
     */
    fun getState() = state.value

    fun getPrivacyPolicy() {
        viewModelScope.launch {
            val privacyResponse = model.getPrivacyPolicy()
            // The state is read after the suspend call returns, so any acceptedPolicyState change
            // made in the meantime is kept. Each of the four response types maps to its own
            // policyState.
            setState(
                getState().copy(
                    policyState =
                        when (privacyResponse) {
                            is SuccessResponse ->
                                SuccessState(body = privacyResponse.body, transactionId = privacyResponse.transactionId)
                            is ApiError -> BusinessErrorResponse(privacyResponse.error)
                            is ApiEmpty -> BasicEmptyResponse()
                            is NetworkErrorResponse ->
                                ErrorResponse(
                                    errorCode = privacyResponse.errorCode,
                                    errorMessage = privacyResponse.errorMessage
                                )
                        }
                ))
        }
    }

    fun postAcceptedPrivacyPolicy() {
        viewModelScope.launch {
            // Loading is published before the request, so the UI can show progress while
            // getPolicyOffers runs.
            setState(
                getState().copy(
                    acceptedPolicyState = BasicLoading(isLoading = true)
                )
            )
            // The response body is dropped: success becomes BasicSuccessResponse(Unit), and both
            // error kinds keep only their code and message.
            val policyOffersResponse = model.getPolicyOffers()
            setState(
                getState().copy(
                    acceptedPolicyState =
                        when (policyOffersResponse) {
                            is SuccessResponse ->
                                BasicSuccessResponse(Unit)
                            is ApiError ->
                                BasicErrorResponse(
                                    errorCode = policyOffersResponse.error.code,
                                    errorMessage = policyOffersResponse.error.message
                                )
                            is NetworkErrorResponse ->
                                BasicErrorResponse(
                                    errorCode = policyOffersResponse.errorCode,
                                    errorMessage = policyOffersResponse.errorMessage)
                            else -> {
                                // Any other response, ApiEmpty included, becomes a
                                // BasicErrorResponse built with its default arguments.
                                BasicErrorResponse()
                            }

                        }
                ))
        }
    }
}
