/*
 * Groups the integer resource ids for one set of login and welcome texts, read one field at a time
 * by StringResource entries.
 */
package ar.com.zalvafen.login.utils.regionalization

/**
 * Data class, so two sets holding identical ids compare equal.
 */
data class LocaleStrings(
    val welcomeDescriptionResId: Int,
    val welcomeSubtitleResId: Int,
    val loginDescriptionResId: Int,
    val loginUsernameLabelResId: Int,
    val loginUsernameHintResId: Int,
    val loginInvalidUserErrorResId: Int,
    val loginPassHintResId: Int,
    val passwordlessUserTitleResId: Int,
    val passwordlessUserDescriptionResId: Int,
    val passowordlessUsernameLabelResId: Int,
    val passowordlessUsernameHintResId: Int,
    val recoveryUsernameLabelResId: Int,
    val recoveryUsernameHintResId: Int,
    val countryNameResId: Int,
)
