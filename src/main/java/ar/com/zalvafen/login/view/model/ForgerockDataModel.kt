package ar.com.zalvafen.login.view.model

/**
 * @property userName contains the user name
 * @property password contains the password
 * @property recaptchaToken contains the token from ReCaptcha validation
 */
data class ForgerockDataModel(
    val userName: String,
    val password: String,
    val recaptchaToken: String
)
