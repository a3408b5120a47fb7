// Stand-in for the reCAPTCHA Enterprise SDK (not served by the registry): the failure the client reports, with its code.
package com.google.android.recaptcha

class RecaptchaException(val errorCode: RecaptchaErrorCode, message: String? = null) : Exception(message)

enum class RecaptchaErrorCode(val errorCode: Int) {
    UNKNOWN_ERROR(0),
    NETWORK_ERROR(1),
}
