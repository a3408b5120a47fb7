/*
 * Fetches the OTP lines for a service and turns the answer into screen state: a response status
 * plus an optional navigation event. getActiveLines sets loading, awaits the API, and on success
 * picks the active-lines or idle-lines destination from the response flag. Errors and empty
 * answers set a matching status and clear navigation. clearResult consumes the event once the
 * screen has handled it, and hideLoading switches off the loading status that success leaves in
 * place.
 */
package alsalor

import analytics.DisclaimerTracker as DisclaimerAnalyticsInteractor
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import ar.com.zalvafen.galnorix.api.model.OtpLinesResponse
import kotlinx.coroutines.launch
import app.otp3.OtpApi
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import alsalor.otp.screens.AlsalorOTPActiveLinesDestination
import alsalor.otp.screens.AlsalorOTPDisclaimerUiState
import app.viewmodel.BaseViewModel2
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.LoadingState

class AlsalorOTPDisclaimerViewModel(
    private val model: OtpApi,
    private val interactor: DisclaimerAnalyticsInteractor,
) : BaseViewModel2(interactor) {

    private val state = mutableStateOf(AlsalorOTPDisclaimerUiState())

    val uiState: AlsalorOTPDisclaimerUiState
        get() = state.value

    fun getActiveLines(serviceId: String) {
        viewModelScope.launch {
            // Set before the suspending call so the screen shows loading while waiting.
            state.value = state.value.copy(activeLinesResponse = LoadingState(true))

            // Each branch reads state.value after the call returns, so fields changed meanwhile
            // are kept unless the branch overwrites them.
            state.value = when (val response = model.getOtpLines(serviceId)) {
                is SuccessResponse<*> -> {
                    // The cast throws ClassCastException if the success body is of another type.
                    val otpLinesResponse = response.body as OtpLinesResponse
                    // When activeLine is true, the destination carries contactId and the lines;
                    // otherwise it carries the lines only.
                    val result = if (otpLinesResponse.activeLine)
                        AlsalorOTPActiveLinesDestination.ToActiveLines(
                            otpLinesResponse.contactId, otpLinesResponse.lines
                        )
                    else
                        AlsalorOTPActiveLinesDestination.ToIdleLines(
                            otpLinesResponse.lines
                        )
                    // Loading stays true on success while navigation is pending; hideLoading turns
                    // it off later.
                    state.value.copy(
                        activeLinesResponse = LoadingState(true),
                        navigationEvent = result
                    )
                }

                is ApiError -> {
                    // Wraps the API's business error so the screen can show it.
                    state.value.copy(
                        activeLinesResponse = BusinessErrorResponse(businessError = response.error),
                        navigationEvent = null
                    )
                }

                is ApiEmpty -> {
                    state.value.copy(
                        activeLinesResponse = BasicEmptyResponse(),
                        navigationEvent = null
                    )
                }

                is NetworkErrorResponse -> {
                    // Copies the network error code and message into the state.
                    state.value.copy(
                        activeLinesResponse = ErrorResponse(
                            errorCode = response.errorCode,
                            errorMessage = response.errorMessage
                        ),
                        navigationEvent = null
                    )
                }
            }
        }
    }

    /**
     * Clearing it stops the same navigation event from being handled twice.
     */
    fun clearResult() {
        state.value = state.value.copy(navigationEvent = null)
    }

    fun hideLoading() {
        // Only a loading status is changed; error and empty statuses are left as they are.
        if (state.value.activeLinesResponse is LoadingState) {
            state.value = state.value.copy(activeLinesResponse = LoadingState(isLoading = false))
        }
    }
}
