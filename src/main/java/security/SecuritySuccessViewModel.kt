/*
 * Holds the screen's loading and error flags and runs device registration through
 * DeviceSecurityApi in viewModelScope. registerDevice raises loading before launching and lowers
 * it for every result type. Back presses are forwarded to SecurityActions, which also backs the
 * AnalyticsTracker base.
 */
package security

import ar.com.zalvafen.galnorix.api.model.RegistrationDeviceRequest
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.security.device.DeviceSecurityApi
import app.lansator.SecurityActions
import app.security.screen.SecurityUiState
import app.viewmodel.AnalyticsTracker
import kotlinx.coroutines.launch

class SecuritySuccessViewModel(private val model: DeviceSecurityApi,
                               private val interactorActions: SecurityActions) :
    AnalyticsTracker(interactorActions) {

    /**
     * The state is private and mutable, and getUiState exposes it as read-only State, so only this
     * class writes it.
     */
    private var uiState = mutableStateOf(SecurityUiState())

    fun getUiState(): State<SecurityUiState> = uiState

    fun registerDevice(registerDeviceRequest: RegistrationDeviceRequest) {
        // Loading is set synchronously, so the screen shows it before the request suspends.
        uiState.value = uiState.value.copy(loading = true)
        viewModelScope.launch {
            val result = model.registerDevice(registerDeviceRequest)
            when (result) {
                is SuccessResponse -> {
                    uiState.value = uiState.value.copy(loading = false)
                }

                // Every failure still moves on to the success state
                is ApiError,
                is ApiEmpty,
                is NetworkErrorResponse -> {
                    showSuccess()
                }
            }
        }
    }

    private fun showSuccess() {
        // Unlike the SuccessResponse branch, this also resets error to false, so a failed
        // registration ends with both flags false.
        uiState.value = uiState.value.copy(loading = false, error = false)
    }

    fun onBackClicked() {
        interactorActions.onBackClicked()
    }

}
