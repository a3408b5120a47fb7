/*
 * Carries one HTML string, read from the JSON key html.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacyPolicyHtml(
    val html: String
)
