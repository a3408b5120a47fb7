package ar.com.zalvafen.login.recaptcha

/**
 *  Enum class for the different actions that can be used in the recaptcha
 */
enum class GalnorixRecaptchaActions(val id: String) {
    /**
     * The id string is passed as the custom reCAPTCHA action name, so renaming it changes the
     * action name.
     */
    EXTRAS("activeExtraOffer"),
    LOGIN_KEY_RECOVERY("key_recovery")
}
