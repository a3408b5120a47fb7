package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.api.response.ApiError
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.viewmodel.AnalyticsTracker
import ar.com.zalvafen.galnorix.api.model.NetworkEditionRequest
import formmodel.FieldState
import formmodel.FieldValidation
import tracking.TrackingDataRepository
import w9.ApiErrorState
import w9.ConnectionErrorState
import w9.ErrorState
import w9.LoadingState
import w9.State
import w9.SuccessState
import wifirepository.NetworkRepository
import wifirepository.WiFiGatewayRepository

/**
 * The form that changes a network's name and password, and the edition request to the modem.
 */
class WifiEditViewModel(
    private val gateway: WiFiGatewayRepository,
    private val fields: NetworkRepository,
    private val trackingData: TrackingDataRepository
) : AnalyticsTracker(
    trackingData.screenData().let { analytics2.AnalyticsTracker(screenName = it.screenName(), flow = it.flow, operationName = it.operationName) }
) {

    private var unifiedConfig = false

    /** Whether the password's length is within its window, as last checked. */
    var passwordLengthValid = true
        private set

    fun screenData() = trackingData.screenData()

    fun setAliasField(field: FieldState) = fields.set(ALIAS, field)
    fun setPasswordField(field: FieldState) = fields.set(PASSWORD, field)
    fun setConfirmPasswordField(field: FieldState) = fields.set(CONFIRM, field)

    fun aliasField() = fields.get(ALIAS)
    fun passwordField() = fields.get(PASSWORD)
    fun confirmPasswordField() = fields.get(CONFIRM)

    fun onAliasChanged(value: String) {
        aliasField().value = value
    }

    fun onPasswordChanged(value: String) {
        passwordField().value = value
    }

    fun onConfirmPasswordChanged(value: String) {
        confirmPasswordField().value = value
    }

    fun setAliasValidation(validation: FieldValidation) {
        aliasField().validation = validation
    }

    fun setPasswordValidation(validation: FieldValidation) {
        passwordField().validation = validation
    }

    fun setConfirmPasswordValidation(validation: FieldValidation) {
        confirmPasswordField().validation = validation
    }

    fun setPasswordLengthValid(valid: Boolean) {
        passwordLengthValid = valid
    }

    fun setUnifiedConfig(unified: Boolean) {
        unifiedConfig = unified
    }

    /** The form's fields back to the network's values. */
    fun reload() = fields.reset()

    fun onSaveClicked() = trackUiInteraction(SAVE)

    /** Name and password filled and without error, and so the confirmation when it shows. */
    fun isFormValid(confirmationShown: Boolean): Boolean =
        listOfNotNull(aliasField(), passwordField(), confirmPasswordField().takeIf { confirmationShown })
            .all { it.value.isNotBlank() && !it.validation.isError } && passwordLengthValid

    /**
     * Sends the network's new name and password to the modem; the mode the networks are in (unified or
     * not, and its name) goes with the tracking.
     */
    fun editNetwork(subscriptionId: String, request: NetworkEditionRequest, unifiedConfig: Boolean, wifiMode: String?): LiveData<State<*>> = liveData {
        this@WifiEditViewModel.unifiedConfig = unifiedConfig
        setMessage(wifiMode)
        emit(LoadingState<Any>(true))
        emit(
            when (val response = gateway.editNetwork(subscriptionId, request)) {
                is SuccessResponse -> SuccessState(response.body)
                is ApiError -> ApiErrorState<Any>(response.error.code, response.error.message)
                is NetworkErrorResponse -> if (response.errorCode == OFFLINE) ConnectionErrorState<Any>() else ErrorState<Any>()
                else -> ErrorState<Any>()
            }
        )
    }

    private companion object {
        const val ALIAS = "alias"
        const val PASSWORD = "password"
        const val CONFIRM = "confirm"
        const val SAVE = "guardar"
        const val OFFLINE = 555
    }
}
