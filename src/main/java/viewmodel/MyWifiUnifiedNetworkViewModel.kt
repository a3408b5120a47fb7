package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.UnifyNetworksRequest
import model.InputError
import model.InputField
import repository.WifiRepository
import state.ConnectionError
import state.GenericError
import state.HttpError
import state.Loading
import state.Resource
import state.Success
import tracking.EventTracker

/**
 * The form that gives the modem's two networks one name and password, and the unification request.
 */
class MyWifiUnifiedNetworkViewModel(
    private val repository: WifiRepository,
    private val tracker: EventTracker
) : AnalyticsTracker(tracker) {

    var networkNameField = InputField()
    var passwordField = InputField()
    var confirmPasswordField = InputField()

    /** Whether the password's length is within its window, as last checked. */
    var passwordLengthValid = false
        private set

    /** Tracks the screen under its title, the name that screenInfo reports from then on. */
    fun trackScreen(title: String) {
        tracker.setScreenName(title)
        trackScreen()
    }

    fun trackButtonClick(buttonText: String, title: String) {
        tracker.setScreenName(title)
        trackUiInteraction(buttonText)
    }

    fun onNetworkNameChanged(value: String) {
        networkNameField.value = value
    }

    fun onPasswordChanged(value: String) {
        passwordField.value = value
    }

    fun onConfirmPasswordChanged(value: String) {
        confirmPasswordField.value = value
    }

    fun setNetworkNameError(error: InputError) {
        networkNameField.error = error
    }

    fun setPasswordError(error: InputError) {
        passwordField.error = error
    }

    fun setConfirmPasswordError(error: InputError) {
        confirmPasswordField.error = error
    }

    fun setPasswordLengthValid(valid: Boolean) {
        passwordLengthValid = valid
    }

    /** Asks the modem of the subscription to serve both bands under the request's name and password. */
    fun unifyNetworks(subscriptionId: String, mac: String, request: UnifyNetworksRequest): LiveData<Resource> = liveData {
        emit(Loading)
        emit(
            when (val response = repository.unifyNetworks(subscriptionId, mac, request)) {
                is SuccessResponse -> Success()
                is ApiError -> HttpError(response.error.code, response.error.message)
                is NetworkErrorResponse -> if (response.errorCode == OFFLINE) ConnectionError() else HttpError(response.errorCode, response.errorMessage)
                else -> GenericError()
            }
        )
    }

    private companion object {
        const val OFFLINE = 555
    }
}
