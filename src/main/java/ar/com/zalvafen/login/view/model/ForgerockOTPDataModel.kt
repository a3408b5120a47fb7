package ar.com.zalvafen.login.view.model

/**
 * @property userName contains the user name
 * @property recaptchaToken contains the token from ReCaptcha validation
 */
data class ForgerockOTPDataModel(
    val userName: String,
    val recaptchaToken: String
)
