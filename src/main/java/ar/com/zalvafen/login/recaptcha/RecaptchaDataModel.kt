package ar.com.zalvafen.login.recaptcha

/**
 *  Model for the data required to make the recaptcha
 */
data class RecaptchaDataModel(
    val market: String? = null,
    val serviceId: String? = null,
    val itemId: String? = null,
    val dataLogAction: String? = null,
    val flow: String? = null,
    val screenName: String? = null,
    val personalConnection: Boolean? = null,
    val idpConnection: Boolean? = null,
    val username: String? = null,
    val accountNumber: String? = null,
    val cellNumber: String? = null
)
