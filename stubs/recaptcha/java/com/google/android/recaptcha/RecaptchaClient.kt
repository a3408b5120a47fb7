// Stand-in for the reCAPTCHA Enterprise SDK (not served by the registry): hands out tokens for actions.
package com.google.android.recaptcha

import java.util.UUID

class RecaptchaClient internal constructor(private val siteKey: String) {

    /** A fresh token naming the site key and the action; no challenge is run. */
    suspend fun execute(action: RecaptchaAction, timeout: Long = 10_000L): Result<String> =
        Result.success("recaptcha-stand-in.$siteKey.${action.action}.${UUID.randomUUID()}")
}
