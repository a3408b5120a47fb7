/*
 * Holds three required strings: token, siteKey and action.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecaptchaRequestModel(
    val token: String,
    val siteKey: String,
    val action: String
)
