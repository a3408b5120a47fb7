// Stand-in for the reCAPTCHA Enterprise SDK (not served by the registry): gives the client for a site key.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    suspend fun fetchClient(application: Application, siteKey: String): RecaptchaClient = RecaptchaClient(siteKey)
}
