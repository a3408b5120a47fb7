package ar.com.zalvafen.login.recaptcha

/**
 *  Data object for the token, reCaptcha site key and action
 */
data class RecaptchaRequestData(
    val token: String,
    val siteKey: String,
    val action: String
)
