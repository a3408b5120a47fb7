/*
 * Maps each named text to a function that picks its resource id out of a LocaleStrings value, so
 * callers choose the text by enum constant and supply whichever LocaleStrings set applies.
 */
package ar.com.zalvafen.login.utils.regionalization

/**
 * extractor returns the id unchanged; for example COUNTRY_NAME.extractor(strings) yields
 * strings.countryNameResId.
 */
enum class StringResource(val extractor: (LocaleStrings) -> Int) {
    WELCOME_DESCRIPTION({ it.welcomeDescriptionResId }),
    WELCOME_SUBTITLE({ it.welcomeSubtitleResId }),
    LOGIN_DESCRIPTION({ it.loginDescriptionResId }),
    USERNAME_LABEL({ it.loginUsernameLabelResId }),
    USERNAME_HINT({ it.loginUsernameHintResId }),
    INVALID_USERNAME_ERROR({ it.loginInvalidUserErrorResId }),
    PASSWORD_HINT({ it.loginPassHintResId }),
    PASSWORDLESS_USER_TITLE({ it.passwordlessUserTitleResId }),
    PASSWORDLESS_USER_DESCRIPTION({ it.passwordlessUserDescriptionResId }),
    PASSWORDLESS_USERNAME_LABEL({ it.passowordlessUsernameLabelResId }),
    PASSWORDLESS_USERNAME_HINT({ it.passowordlessUsernameHintResId }),
    RECOVERY_USERNAME_LABEL({ it.recoveryUsernameLabelResId }),
    RECOVERY_USERNAME_HINT({ it.recoveryUsernameHintResId }),
    COUNTRY_NAME({ it.countryNameResId });
}
