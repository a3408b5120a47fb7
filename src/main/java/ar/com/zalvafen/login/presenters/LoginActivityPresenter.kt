/*
 * Drives the login screen from typed credentials to a logged-in result or an error screen.
 * validateUserPin runs validateUser and validatePass, which store the normalised user and the
 * password in configurationMap and set two format flags; only when both pass and the device is
 * online does it ask the model for a reCAPTCHA token and then authenticate with ForgeRock through
 * returnJsonLineaPin. On success the token data decides between finishing at once, checking fan
 * status, or falling back to authenticateWithDiaria. isUserEmail, set during user validation,
 * chooses the "mail" or "phone number" label used by analytics and error screens.
 */
package ar.com.zalvafen.login.presenters

import android.content.Context
import ar.com.zalvafen.login.R
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor
import ar.com.zalvafen.login.analytics.iteractors.errors.ErrorLoginScreenAnalyticsIteractor
import ar.com.zalvafen.login.analytics.iteractors.login.MainLoginScreenAnalyticsIteractor
import ar.com.zalvafen.login.configuration.Configuration
import ar.com.zalvafen.login.entities.LoginLib
import ar.com.zalvafen.login.entities.TokenData
import ar.com.zalvafen.login.entities.TokenDataUtils
import ar.com.zalvafen.login.interfaces.FanStatusServiceListener
import ar.com.zalvafen.login.interfaces.ForgeRockLoginInterface
import ar.com.zalvafen.login.interfaces.LoginScreenInterface
import ar.com.zalvafen.login.interfaces.LoginWhiteInterface
import ar.com.zalvafen.login.interfaces.RecaptchaCallback
import ar.com.zalvafen.login.interfaces.RecaptchaClientErrorInterface
import ar.com.zalvafen.login.models.FanStatusServiceModel
import ar.com.zalvafen.login.models.TelecomCountries
import ar.com.zalvafen.login.utils.Utilities
import ar.com.zalvafen.login.utils.Validations
import encoding.UserIdEncoder
import org.forgerock.android.auth.exception.AuthenticationException
import org.forgerock.android.auth.exception.AuthenticationRequiredException
import org.forgerock.android.auth.exception.AuthenticationTimeoutException
import org.json.JSONException
import kotlinx.coroutines.runBlocking

/**
 * <p>
 * Presenter de la activity principal de login.
 * Presenter for main login activity
 * </p>
 */
class LoginActivityPresenter internal constructor(private val view: LoginScreenInterface.View, private val model: LoginScreenInterface.Model) : LoginLib(), LoginScreenInterface.Presenter {

    /**
     * Request parameters handed to the model: "user" from isValidUserName, "clave" from
     * validatePass, "hiddenToken" from the reCAPTCHA callbacks. Entries are only overwritten,
     * never removed, so values from an earlier attempt remain until replaced.
     */
    private val configurationMap = HashMap<String, String>()

    /**
     * Changed only when isValidUserName accepts a name, so it keeps the result of the last valid
     * name; before any, it is false and the label is "phone number".
     */
    private var isUserEmail: Boolean = false

    private val fanStatusServiceModel: FanStatusServiceModel = FanStatusServiceModel()

    fun checkRecaptchaLoginError(exception: Exception, incomingContext: Context) {

        // Expects a non-null message. Splits on commas and drops trailing empty pieces, e.g.
        // "a,b,code 002," becomes ["a", "b", "code 002"], size 3.
        val errorMessage = exception.message!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        // Only a message of exactly three pieces is classified. The third piece is tested for
        // "002", then "003", then "001", so a piece containing several codes takes the first
        // match; e.g. "x,y,err 003" logs bad credentials and calls errorBadCredentials("003").
        if (errorMessage.size == 3) {

            if (errorMessage[2].contains("002")) {

                MainLoginScreenAnalyticsIteractor.onErrorRecaptchaValidation(exception, incomingContext, loginMethod())
                errorBadCredentials("002")

            } else if (errorMessage[2].contains("003")) {

                MainLoginScreenAnalyticsIteractor.onErrorBadCredentials(exception, incomingContext, loginMethod())
                errorBadCredentials("003")

            } else if (errorMessage[2].contains("001")) {

                MainLoginScreenAnalyticsIteractor.onReCaptchaEvaluationError(exception, incomingContext, loginMethod())
                showErrorServer()

            } else {

                showUnhandledError(incomingContext, exception)

            }

        } else {

            showUnhandledError(incomingContext, exception)

        }

    }

    /**
     * Keeps the user on the login screen with a credential error, unlike showErrorServer, which
     * opens the error activity.
     */
    private fun errorBadCredentials(errorCode: String) {
        view.showErrorCredentials(errorCode)
        view.enableLoginButton()
        view.hideProgressBar()
    }

    /**
     * Accepts 4 to 15 characters; "abc" and any 16-character string fail.
     */
    private fun isValidPass(password: String): Boolean {
        return password.isNotEmpty() && password.length > 3 && password.length < 16
    }

    /**
     * Validations.isUserValid answers with JSON holding "isValid", "user" and "isUserEmail". On a
     * valid answer the returned user replaces the text in the view and is stored under "user", so
     * later requests use that form rather than the raw input.
     */
    private fun isValidUserName(userName: String, validateOnlyEmail: Boolean): Boolean {

        var isValidStatus = false
        val strActual = "Calling validation userName: $userName"
        val returnJsonObject = Validations.isUserValid(userName, validateOnlyEmail)

        try {
            isValidStatus = returnJsonObject.getBoolean("isValid")
            if (isValidStatus) {
                val returnedUserName = returnJsonObject.getString("user")
                isUserEmail = returnJsonObject.getBoolean("isUserEmail")
                view.setUserName(returnedUserName)
                configurationMap["user"] = returnedUserName
            }

        } catch (e: JSONException) {
            // A malformed response counts as an invalid user name
        }

        return isValidStatus

    }

    /**
     * Label sent with analytics events; derived from isUserEmail at call time.
     */
    fun loginMethod(): String {
        return if (isUserEmail) "mail" else "phone number"
    }

    /**
     * Logs under TAG with the stored user, expires the ForgeRock token from the login that just
     * succeeded, then shows the server error.
     */
    fun onTokenDataError(error: Throwable) {
        val user: String? = configurationMap["user"]
        val errorCause = Exception(error.cause)

        MainLoginScreenAnalyticsIteractor.logLoginError(TAG, error.message, null, errorCause, user)
        model.expirateFRToken(null)
        showErrorServer()

    }

    /**
     * When userData.isNotFan is false the login completes at once. Otherwise the fan status
     * service is queried with the stored user and idToken: a fan completes the login, a non-fan
     * has the ForgeRock token expired and is authenticated again through authenticateWithDiaria
     * with the same configurationMap.
     */
    fun onTokenDataReceived(context: Context, tokenData: TokenData) {
        if (!tokenData.userData.isNotFan) {
            successLogin()
        } else {
            fanStatusServiceModel.callFanStatusService(
                context, configurationMap["user"],
                tokenData.idToken, object : FanStatusServiceListener {
                override fun isFan() {
                    successLogin()
                    trackFanStatus(true)
                }
                override fun isNotFan() {
                    trackFanStatus(false)
                    model.expirateFRToken(null)
                    model.authenticateWithDiaria(configurationMap, context, object : LoginWhiteInterface {
                        override fun onErrorLoginWhite(error: Throwable) {
                            showErrorServer()
                            ErrorLoginScreenAnalyticsIteractor.trackUnhandledErrorLoginWhite(context, error)
                        }

                        override fun onSuccesLoginWhite(iplanetDirectoryPro: String) {
                            successLoginDiaria(iplanetDirectoryPro)
                        }
                    })
                }

                override fun onError(errorMessage: String, httpCode: Int) {
                    showErrorServer()
                    ErrorLoginScreenAnalyticsIteractor.trackErrorFanStatus(context, errorMessage, httpCode, loginMethod())
                }

                override fun onErrorClientHttp(error: Throwable) {
                    showErrorServer()
                    ErrorLoginScreenAnalyticsIteractor.trackUnhandledErrorFanStatus(context, error, loginMethod())
                }
            })
        }
    }

    /**
     * Se envía el intento de ingreso con número de línea y pin a ForgeRock
     * @param incomingContext contexto de la aplicación
     */
    private fun returnJsonLineaPin(incomingContext: Context) {
        // The button stays disabled while the request runs; every outcome path (successLogin,
        // showErrorServer, errorBadCredentials) enables it again.
        view.hideAllErrors()
        view.disableLoginButton()
        model.authenticateWithForgeRock(configurationMap, incomingContext, object : ForgeRockLoginInterface {
            override fun onErrorLogin(incomingException: Exception) {
                // The first matching branch wins, so the required and timeout types are tested
                // before the general AuthenticationException branch, which hands other
                // authentication failures to checkRecaptchaLoginError to parse the message.
                when (incomingException) {
                    is AuthenticationRequiredException -> {
                        //onLogin error
                        showErrorServer()
                        ErrorLoginScreenAnalyticsIteractor.trackErrorLoginForgeRockAuthenticationRequired(incomingContext, incomingException, loginMethod())
                    }
                    is AuthenticationTimeoutException -> {
                        //onLogin timeout
                        showErrorServer()
                        ErrorLoginScreenAnalyticsIteractor.trackErrorLoginForgeRockAuthenticationTimeOut(incomingContext, incomingException, loginMethod())
                    }
                    is AuthenticationException -> {
                        checkRecaptchaLoginError(incomingException, incomingContext)
                    }
                    else -> {
                        showErrorServer()
                        ErrorLoginScreenAnalyticsIteractor.trackUnhandledErrorLoginForgeRock(incomingContext, incomingException, loginMethod())
                    }
                }
            }

            override fun onSuccesLogin() {
                // runBlocking blocks the calling thread until the token data is read; runCatching
                // sends any thrown error to onTokenDataError and the result to
                // onTokenDataReceived.
                runBlocking {
                    runCatching {
                        TokenDataUtils
                            .getTokenDataUtils(incomingContext)
                            .getTokenData()
                    }.onSuccess {
                        onTokenDataReceived(incomingContext, it)
                    }.onFailure {
                        onTokenDataError(it)
                    }
                }
            }
        })
    }

    /**
     * Shared end of most failure paths: restores the button, hides progress and opens the error
     * activity with the login method label.
     */
    fun showErrorServer() {
        view.enableLoginButton()
        view.hideProgressBar()
        if (isUserEmail) {
            view.callServerErrorActivity("mail")
        } else {
            view.callServerErrorActivity("phone number")
        }
    }

    /**
     * Logs the unclassified exception before navigating to the error activity.
     */
    private fun showUnhandledError(incomingContext: Context, exception: Exception) {
        //onLogin unhandled error
        ErrorLoginScreenAnalyticsIteractor.trackUnhandledErrorLoginForgeRock(incomingContext, exception, loginMethod())
        showErrorServer()
    }

    /**
     * Calls showResult with no argument, unlike successLoginDiaria, which passes the
     * iPlanetDirectoryPro value.
     */
    private fun successLogin() {
        view.showResult()
        view.hideProgressBar()
        view.enableLoginButton()

        if (isUserEmail) {
            MainLoginScreenAnalyticsIteractor.onSuccessLogin("mail")
        } else {
            MainLoginScreenAnalyticsIteractor.onSuccessLogin("phone number")
        }
    }

    fun successLoginDiaria(iPlanetDirectoryPro: String) {
        view.showResult(iPlanetDirectoryPro)
        view.hideProgressBar()
        view.enableLoginButton()
        // Reports "phone number" whatever isUserEmail holds.
        MainLoginScreenAnalyticsIteractor.onSuccessLogin("phone number")
    }

    private fun trackFanStatus(isFan: Boolean) {
        val user: String? = configurationMap["user"]
        // Only an encoded form of the user reaches analytics; nothing is tracked when no user is
        // stored.
        if (!user.isNullOrEmpty()) {
            val userHash = UserIdEncoder.encode(user)
            MainLoginScreenAnalyticsIteractor.trackFanStatus(isFan, userHash)
        }
    }

    /**
     * Both inputs must be valid to enable the button.
     */
    override fun checkLoginButton(isValidLine: Boolean, isValidPass: Boolean) {
        if (isValidLine && isValidPass) {
            view.enableLoginButton()
        } else {
            view.disableLoginButton()
        }
    }

    override fun checkPasswordFormat(password: String?): Boolean {
        // Null counts as length 0 and fails; any length from 4 up passes, with no upper limit,
        // unlike isValidPass.
        return (password?.length ?: 0) >= 4
    }

    override fun checkUserNameFormat(userName: String?): Boolean {
        var isCorrectInput = true

        // Only input that Utilities.isNumber accepts is length-checked and must have exactly 10
        // characters; "12345" shows the error and returns false, while other input passes here.
        if (Utilities.isNumber(userName)) {
            if (userName?.length != 10) {
                view.showUserError(R.string.user_input_min_characters_error_label)
                isCorrectInput = false
            }
        }

        return isCorrectInput
    }

    override fun enableLoginSmsButton(context: Context) {
        val configuration = Configuration.getInstance(context)
        // Read from Configuration on each call, so the button follows the current setting.
        if (configuration.isEnableLoginSms) {
            view.showLoginSmsButton()
        } else {
            view.hideLoginSmsButton()
        }
    }

    override fun isUserEqualsPass(userName: String, password: String): Boolean {
        var isEqual = false
        // Compares the password with the last four characters of the user name; e.g. user
        // "1123456789" and password "6789" give true. Names of four characters or fewer always
        // give false.
        if (userName.length > 4) {
            val bannedPassword = userName.substring(userName.length - 4)
            isEqual = bannedPassword == password
        }
        return isEqual
    }

    override fun trackChangePasswordError(errorMessage: String) {
        MainLoginScreenAnalyticsIteractor.onErrorChangePassword(errorMessage)
    }

    override fun trackLoginEvent(userName: String) {
        MainLoginScreenAnalyticsIteractor.trackLoginEvent(userName)
    }

    override fun trackOnClickChangePasswordError() {
        MainLoginScreenAnalyticsIteractor.onClickChangePassword("cambies tu contraseña", "recupero de contraseña")
    }

    override fun trackOnClickGeneratePassword() {
        MainLoginScreenAnalyticsIteractor.onClickMainLoginButton("Recuperar contraseña", "recupero de contraseña")
    }

    override fun trackOnClickLogin() {
        MainLoginScreenAnalyticsIteractor.onClickMainLoginButton("Ingresar", "login")
    }

    override fun trackOnClickLoginSMS() {
        MainLoginScreenAnalyticsIteractor.onClickMainLoginButton("Ingresar sin contraseña", "login")
    }

    override fun trackOnClickRecoveryUser() {
        MainLoginScreenAnalyticsIteractor.onClickMainLoginButton("Recuperar usuario", "recupero de usuario")
    }

    override fun trackScreen() {
        MainLoginScreenAnalyticsIteractor.trackScreen()
    }

    /**
     * Results of the latest validateUser and validatePass calls; validateUserPin needs both true
     * before requesting reCAPTCHA.
     */
    private var validUserFormat: Boolean = false
    private var validPassFormat: Boolean = false

    override fun validatePass(password: String) {
        if (!isValidPass(password)) {
            view.showPasswordError()
            validPassFormat = false
        } else {
            // Only a password that passes isValidPass is stored for the request.
            configurationMap["clave"] = password
            validPassFormat = true
        }
    }

    override fun validateUrl(urlString: String) {
        // Only hides the button; a non-empty URL leaves its visibility unchanged.
        if (urlString.isEmpty()) {
            view.hideRecoveryUserButton()
        }
    }

    fun validateUser(userName: String, selectedCountry: TelecomCountries) {
        val returnedValue: Boolean

        // For Uruguay validateOnlyEmail is true; any other country passes false.
        if (selectedCountry == TelecomCountries.URUGUAY) {
            returnedValue = isValidUserName(userName, true)
        } else {
            returnedValue = isValidUserName(userName, false)
        }

        if (!returnedValue) {

            // Argentina gets its own error text; every other country gets the Uruguay text.
            if (selectedCountry == TelecomCountries.ARGENTINA) {
                view.showUserError(R.string.user_input_error_label)
            } else {
                view.showUserError(R.string.user_input_error_uy_label)
            }

            validUserFormat = false
            MainLoginScreenAnalyticsIteractor.onErrorFormatUser()
        } else {
            validUserFormat = true
        }
    }

    /**
     * Se obtiene información de validación de usuario y pin.
     * @param userName Usuario
     * @param password pin del usuario
     * @param context contexto de la aplicación
     * @param country país seleccionado
     */
    override fun validateUserPin(userName: String, password: String,
                                 context: Context, country: TelecomCountries) {

        // Traced before any validation, so attempts that fail locally are traced too.
        BaseAnalyticsIteractor.trace(context, userName)

        view.hideAllErrors()

        // A password equal to the end of the user name stops here: no format checks and no network
        // call.
        if (isUserEqualsPass(userName, password)) {
            view.showPasswordEqualsLineError()
        } else {
            // Both validations run unconditionally, so user and password errors can be shown
            // together.
            validateUser(userName, country)

            validatePass(password)

            if (Utilities.isConnectedToInternet(context)) {
                // When a format is invalid nothing further happens; the field errors are already
                // shown.
                if (validUserFormat && validPassFormat) {
                    view.showProgressBar()

                    // The client-error listener only logs. All three RecaptchaCallback outcomes
                    // continue to authentication; on failure "hiddenToken" is set to an empty
                    // string so the parameter is replaced rather than left from an earlier
                    // attempt.
                    model.loginRecaptchaAction(object : RecaptchaClientErrorInterface {
                        override fun onClientError(context: Context, exception: Exception) {
                            MainLoginScreenAnalyticsIteractor.onReCaptchaServiceError(context, exception, loginMethod())
                        }
                    }, object : RecaptchaCallback {

                        override fun onEmptyClientFailure() {
                            MainLoginScreenAnalyticsIteractor.onReCaptchaClientError(context, loginMethod())
                            configurationMap["hiddenToken"] = ""
                            returnJsonLineaPin(context)
                        }

                        override fun onFailureAction(exception: Exception) {
                            MainLoginScreenAnalyticsIteractor.onReCaptchaTokenError(exception, context, loginMethod())
                            configurationMap["hiddenToken"] = ""
                            returnJsonLineaPin(context)
                        }

                        override fun onSuccessAction(token: String) {
                            configurationMap["hiddenToken"] = token
                            returnJsonLineaPin(context)
                        }
                    })
                }
            } else {
                // Offline path: same as showErrorServer except the progress bar is untouched,
                // since it was not shown on this path.
                view.enableLoginButton()
                if (isUserEmail) {
                    view.callServerErrorActivity("mail")
                } else {
                    view.callServerErrorActivity("phone number")
                }
            }
        }
    }

    companion object {

        /**
         * Log tag passed to logLoginError in onTokenDataError.
         */
        private val TAG = LoginActivityPresenter::class.java.simpleName
    }
}
