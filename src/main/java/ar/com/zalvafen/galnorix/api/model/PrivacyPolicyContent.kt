/*
 * Wraps one PrivacyPolicyHtml value, read from the JSON key privacyPolicy.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacyPolicyContent(
    val privacyPolicy: PrivacyPolicyHtml
)
