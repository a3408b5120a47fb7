@file:JvmName("LoginUIStateKt")

package ar.com.zalvafen.login.view.model

/**
 * Maps the UI state of the login screen to a data model that can be sent to the Forgerock authentication Service.
 *
 * @param recaptchaToken The reCAPTCHA token sent along with the credentials.
 * @return A [ForgerockDataModel] containing the username, password, and recaptcha token,
 * formatted for authentication.
 */
fun LoginUIState.toForgerockDataModel(recaptchaToken: String): ForgerockDataModel =
    ForgerockDataModel(
        userName = userName.textValue,
        password = password.textValue,
        recaptchaToken = recaptchaToken
    )
