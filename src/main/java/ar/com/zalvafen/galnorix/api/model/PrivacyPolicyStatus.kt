/*
 * Carries the privacy policy acceptance flag, read from the JSON key status.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacyPolicyStatus(
    @Json(name = "status") val isPrivacyPolicyAccepted: Boolean,
)
