/*
 * Holds the login screen's Compose state and runs the sign-in flow. Every UI change goes through
 * setUIState, which replaces the whole LoginUIState held in one snapshot state value, so each
 * setter copies the latest state before changing it. startLoginAction checks the fields locally,
 * gets a recaptcha token, logs in through ForgerockRepository, turns the returned user info into
 * UserData and passes it to processUserLogin, which either finishes at once or asks
 * fanStatusModel. Failures end either as inline errors in fieldErrors or as a
 * LoginState.ServerError screen state, and both paths hide the loader. The track methods only
 * forward to the analytics interactor.
 */
package ar.com.zalvafen.login.viewModel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.model.InputError
import app.model.InputModel
import ar.com.zalvafen.login.analytics.interactors.login.LoginScreenAnalyticsInteractor
import ar.com.zalvafen.login.api.BusinessErrorApiResponse
import ar.com.zalvafen.login.api.EmptyApiResponse
import ar.com.zalvafen.login.api.NetworkErrorApiResponse
import ar.com.zalvafen.login.api.SuccessApiResponse
import ar.com.zalvafen.login.api.model.IFanStatusModel
import ar.com.zalvafen.login.models.ForgerockRepository
import ar.com.zalvafen.login.models.LogoutMethod
import ar.com.zalvafen.login.persistence.datastore.LoginProtoDataStoreRepository
import ar.com.zalvafen.login.persistence.datastore.UserData
import ar.com.zalvafen.login.recaptcha.RecaptchaService
import ar.com.zalvafen.login.utils.LoginInputUtils
import ar.com.zalvafen.login.utils.UserDataUtils
import ar.com.zalvafen.login.view.model.FieldError
import ar.com.zalvafen.login.view.model.LoginField
import ar.com.zalvafen.login.view.model.LoginState
import ar.com.zalvafen.login.view.model.LoginUIState
import ar.com.zalvafen.login.view.model.toForgerockDataModel
import com.google.android.recaptcha.RecaptchaAction
import kotlinx.coroutines.launch
import org.forgerock.android.auth.UserInfo
import org.forgerock.android.auth.exception.AuthenticationException
import org.forgerock.android.auth.exception.AuthenticationRequiredException
import org.forgerock.android.auth.exception.AuthenticationTimeoutException

class LoginViewModel(
    private val forgerockRepository: ForgerockRepository,
    private val fanStatusModel: IFanStatusModel,
    private val loginProtoDataStoreRepository: LoginProtoDataStoreRepository,
    private val interactor:  LoginScreenAnalyticsInteractor
) : BaseViewModel(interactor) {

    /**
     * Single source of UI state; Compose readers of uIState observe this value, so changes must
     * assign a new LoginUIState rather than mutate the old one.
     */
    private val uIStateDelegate = mutableStateOf(LoginUIState())
    val uIState: LoginUIState get() = uIStateDelegate.value

    fun onPasswordFocusRequested() {
        // Resets the flag once the view has moved focus, so the request set in onKeyChangeSuccess
        // fires only once.
        setUIState(uIState.copy(shouldRequestPasswordFocus = false))
    }

    /**
     * On user request start forgerock for the Stage
     */
    fun startLoginAction(
        hasInternet: Boolean,
        validateEmailOnly: Boolean
    ) {
        viewModelScope.launch {
            // Runs before the internet check and before showLoader, so a password equal to the
            // user name gives only an inline password error and no loader is shown.
            if (LoginInputUtils.isPasswordEqualsUser(
                    uIState.userName.textValue,
                    uIState.password.textValue
                )
            ) {
                handlePasswordEqualsUserError()
                return@launch
            }
            if (!hasInternet) {
                // With no connection the flow stops here with a ServerError state (999, 999,
                // "Network error") before any validation or network call.
                showServerError(
                    999,
                    999,
                    "Network error"
                )
                return@launch
            }
            showLoader()

            // From here on the loader is visible; each local validation failure goes through
            // updateFieldError, which hides it again.
            val userValidation = LoginInputUtils.isUserNameFormatValid(
                uIState.userName.textValue,
                validateEmailOnly
            )
            if (!userValidation.isValid) {
                handleInvalidUsername()
                return@launch
            }

            if (!LoginInputUtils.isValidPass(uIState.password.textValue)) {
                handleInvalidPassword()
                return@launch
            }
            val userNameTextValue = uIState.userName.textValue


            // The raw user name is matched against the email regex only to tell the analytics
            // interactor which login method was used.
            val isUserEmail =
                LoginInputUtils.validEmailRegex.matches(userNameTextValue)

            interactor.setUpLoginMethod(isUserEmail)
            //Start login process when all UI fields are valid
            try {
                val loginData = uIState.toForgerockDataModel(
                    RecaptchaService.getToken(
                        RecaptchaAction.LOGIN,
                        interactor.getRecaptchaDataModel(uIState.userName.textValue),
                    ) { 
                        // The callback passed to getToken receives a function and invokes it only
                        // while isBackPressed is false.
                        if(!isBackPressed) it()
                    }
                )
                // Login must finish before getUserInfo is read; a null result or a failed
                // toUserData conversion both end in the same 999 ServerError.
                forgerockRepository.login(loginData)
                val userInfo: UserInfo? = forgerockRepository.getUserInfo()
                if (userInfo == null) {
                    showServerError(
                        999,
                        999,
                        "No se pudo obtener la información del usuario de ForgeRock"
                    )
                    return@launch
                }
                // If the user info cannot be converted, a server error is shown and the coroutine
                // returns.
                val userData = with(UserDataUtils) { userInfo.toUserData() } ?: run {
                    showServerError(
                        999,
                        999,
                        "No se pudo obtener la información del usuario de ForgeRock"
                    )
                    return@launch
                }
                processUserLogin(userData)
            } catch (e: Exception) {
                // The specific exception types are tested before the broader
                // AuthenticationException branch, so a subtype of it lands in the first matching
                // branch; required maps to 400 and timeout to 408.
                if (e is AuthenticationRequiredException) {
                    showServerError(
                        400,
                        400,
                        e.message
                    )
                } else if (e is AuthenticationTimeoutException) {
                    showServerError(
                        408,
                        408,
                        e.message
                    ) // Authentication session timeout
                } else if (e is AuthenticationException) {
                    //Check if we have a recaptcha error
                    checkRecaptchaLoginError(e)
                } else {
                    // Any non-authentication failure, including one from the recaptcha call, is
                    // shown as a 400 ServerError with the exception message.
                    showServerError(
                        400,
                        400,
                        e.message
                    )
                }
            }
        }
    }

    /**
     * Here is where we check the login status on F4AS
     */
    private suspend fun processUserLogin(data: UserData) {
        // A user whose isNotFan is false succeeds without the fan status call; only the other
        // users are checked remotely.
        if (!data.isNotFan) {
            onSuccessFanLogin(data)
            return
        }
        // A missing token id is sent as an empty string rather than skipping the request.
        val token = forgerockRepository.getTokenId() ?: ""
        when (val response = fanStatusModel.getFanStatus(data.sub, token)) {
            is SuccessApiResponse -> onSuccessFanLogin(data)
            is EmptyApiResponse -> {
                showServerError(
                    204,
                    204,
                    "mensaje no disponible"
                )
                // Every failed fan status answer logs the user out of ForgeRock after the error
                // state is set, so the session does not outlive the failed login.
                forgerockRepository.logout(LogoutMethod.LOGIN_ERROR)
            }
            is BusinessErrorApiResponse -> {
                showServerError(
                    response.businessError.code,
                    response.businessError.code,
                    response.businessError.message
                )
                forgerockRepository.logout(LogoutMethod.LOGIN_ERROR)
            }
            is NetworkErrorApiResponse -> {
                // A 404 network error is not shown as an error: it ends in the success state
                // through onSuccessNotFunLogin; any other code is shown with its own code and
                // message.
                if (response.errorCode == 404) {
                    onSuccessNotFunLogin()
                    return
                }
                showServerError(
                    response.errorCode,
                    response.errorCode,
                    response.errorMessage
                )
                forgerockRepository.logout(LogoutMethod.LOGIN_ERROR)
            }
        }
    }

    /**
     * Goes through updateState, so resetting to Idle also hides the loader.
     */
    override fun resetState() = updateState(LoginState.Idle)

    fun setPasswordModel(passwordModel: InputModel) {
        setUIState(uIState.copy(password = passwordModel))
    }

    fun setUserModel(userModel: InputModel) {
        setUIState(uIState.copy(userName = userModel))
    }

    fun setUserInputError(errorModel: InputError) {
        setUIState(uIState.copy(userName = uIState.userName.copy(inputError = errorModel)))
    }

    fun setPasswordInputError(errorModel: InputError) {
        setUIState(uIState.copy(password = uIState.password.copy(inputError = errorModel)))
    }

    fun showUserInfoModal(show: Boolean) {
        setUIState(uIState.copy(showUserInfoDialog = show))
    }

    fun onPasswordTextChange(passwordText: String) {
        setUIState(
            uIState.copy(
                password = uIState.password.copy(
                    textValue = passwordText,
                    inputError = InputError()
                )
            )
        )
        // Editing the password removes its own inline error; the user name error is cleared too
        // only when it is BadCredentials, which handleRecaptchaError sets together with an empty
        // password error.
        clearFieldError(LoginField.PASSWORD)

        if (uIState.fieldErrors[LoginField.USERNAME] is FieldError.BadCredentials) {
            setUIState(uIState.copy(userName = uIState.userName.copy(inputError = InputError())))
            clearFieldError(LoginField.USERNAME)
        }
    }



    /**
     * This order matters: the username is set, the password is emptied, then the password focus is
     * requested. The password change leaves that flag as it was, so the final true always holds.
     */
    fun onKeyChangeSuccess(userName: String) {
        onUserNameTextChange(userName)
        onPasswordTextChange("")
        setUIState(uIState.copy(shouldRequestPasswordFocus = true))
    }

    /**
     * On user name edit clear fields that we clear only on fields update
     */
    fun onUserNameTextChange(userNameText: String) {
        setUIState(uIState.copy(userName = uIState.userName.copy(textValue = userNameText, inputError = InputError())))
        clearFieldError(LoginField.USERNAME)
        // Only the password errors that depend on the user name (PasswordEqualsUser and the
        // EmptyMessage paired with a recaptcha error) are cleared here; InvalidPassword stays
        // until the password itself changes.
        if (listOf(FieldError.PasswordEqualsUser, FieldError.EmptyMessage)
                .contains(uIState.fieldErrors[LoginField.PASSWORD])) {
            setUIState(uIState.copy(password = uIState.password.copy(inputError = InputError())))
            clearFieldError(LoginField.PASSWORD)
        }
    }
    /**
     * Splits the exception message on commas and drops trailing empty pieces. Only a message with
     * exactly three parts is read as a recaptcha error, and its third part carries the code. A
     * null message is read as empty and reported as an unhandled error.
     */
    private fun checkRecaptchaLoginError(exception: Exception) {
        // Example: "a,b,x002," splits to four pieces, the empty last one is dropped, leaving
        // three, and the third contains "002". "a,,c" keeps its empty middle piece and also counts
        // as three.
        val recaptchaErrors = exception
            .message.orEmpty()
            .split(",".toRegex())
            .dropLastWhile { it.isEmpty() }
            .toTypedArray()

        if (recaptchaErrors.size == 3) {
            // Checks run in the order "002", "003", "001", so a third part containing more than
            // one of them takes the first matching branch.
            when {
                recaptchaErrors[2].contains("002") -> {
                    /** Recaptcha score error */
                    handleRecaptchaError(FieldError.LowRecaptchaScore(exception.message))
                }
                recaptchaErrors[2].contains("003") -> {
                    handleRecaptchaError(FieldError.BadCredentials(exception.message))
                }
                recaptchaErrors[2].contains("001") -> {
                    showServerError(
                        400,
                        400,
                        exception.message
                    )
                }
                else -> {
                    /** Unhandled error */
                    showUnhandledError(exception)
                }
            }
        } else {
            /** Unhandled error */
            showUnhandledError(exception)
        }
    }

    /**
     * Sets Success and then logs out of ForgeRock; no user data is saved on this path.
     */
    private fun onSuccessNotFunLogin() {
        //Success
        updateState(LoginState.Success)
        forgerockRepository.logout(LogoutMethod.LOGIN_ERROR)
    }

    private fun onSuccessFanLogin(userData: UserData) {
        // Runs in a new coroutine: the Success state is set before saveUserData completes, so
        // observers may react before the data is stored.
        viewModelScope.launch {
            updateState(LoginState.Success)
            loginProtoDataStoreRepository.saveUserData(userData)
        }
    }

    /**
     * The message goes on the user name field while the password field gets EmptyMessage, marking
     * both inputs; the edit handlers above clear this pair.
     */
    private fun handleRecaptchaError(error: FieldError) {
        updateFieldError(LoginField.USERNAME, error)
        updateFieldError(LoginField.PASSWORD, FieldError.EmptyMessage)
    }

    private fun handleInvalidPassword() {
        updateFieldError(LoginField.PASSWORD, FieldError.InvalidPassword)
    }

    private fun handleInvalidUsername() {
        updateFieldError(LoginField.USERNAME, FieldError.InvalidUsername)
    }

    private fun handlePasswordEqualsUserError() {
        updateFieldError(LoginField.PASSWORD, FieldError.PasswordEqualsUser)
    }

    /*********************
     * UTILS
     *********************/

    /**
     * Update UI text field with inlineError, this only will show the error in the input
     */
    private fun updateFieldError(field: LoginField, fieldError: FieldError?) {
        // Builds a new map instead of changing the current one, so the state receives a new value.
        // Setting an error hides the loader; removing one leaves the loader as it is.
        val newErrors = uIState.fieldErrors.toMutableMap()
        if (fieldError != null) {
            newErrors[field] = fieldError
            hideLoader()
        } else {
            newErrors.remove(field)
        }
        setUIState(uIState.copy(fieldErrors = newErrors))
    }

    private fun clearFieldError(field: LoginField) {
        updateFieldError(field, null)
    }

    /**
     * Hide the loader and set the new login state
     */
    private fun updateState(newState: LoginState) {
        // Every screen state change, including success, Idle and each server error, hides the
        // loader first.
        hideLoader()
        setUIState(uIState.copy(screenState = newState))
    }

    private fun setUIState(state: LoginUIState) {
        uIStateDelegate.value = state
    }

    /**
     * All callers in this class pass the same number as httpCode and errorCode.
     */
    private fun showServerError(httpCode: Int, errorCode: Int, errorCodeMSG: String?) {
        updateState(
            LoginState.ServerError(
                httpCode = httpCode,
                errorCode = errorCode,
                errorCodeMessage = errorCodeMSG,
            )
        )
    }

    private fun showUnhandledError(exception: Exception) {
        // Unrecognized authentication errors share the 999 code with the network and user info
        // failures; only the message tells them apart.
        showServerError(999, 999, exception.message)
    }

    /**
     * The track methods hold no state and only forward to the analytics interactor.
     */
    fun trackInlineErrors(errorCodeMessage: String?, errorMessage: String){
        interactor.trackInlineErrors(errorCodeMessage, errorMessage)
    }

    fun trackInfoScreen(dialogTitle: String){
        interactor.trackDialogScreenShown(dialogTitle)
    }

    fun trackInfoOnclick() {
        interactor.trackInfoOnclick()
    }

    fun trackInfoOnClose(dialogTitle: String) {
        // The close interaction is always reported with the fixed label "Cerrar" beside the dialog
        // title.
        interactor.trackDialogUIInteraction(dialogTitle, "Cerrar")
    }

    fun trackRecoveryClick(element: String){
        interactor.trackRecoveryClick(element)
    }
}
