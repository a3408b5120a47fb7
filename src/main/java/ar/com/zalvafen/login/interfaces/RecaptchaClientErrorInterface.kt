/*
 * Callback that reports a reCAPTCHA client exception along with a Context.
 */
package ar.com.zalvafen.login.interfaces

import android.content.Context

interface RecaptchaClientErrorInterface {
    fun onClientError(context: Context, exception: Exception)
}
