/*
 * Holds two boolean flags that JSON maps to the keys pdp and optin.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacyPolicyAndOfferBody(
    @param:Json(name = "pdp") val privacyPolicyValue: Boolean,
    @param:Json(name = "optin") val offersPolicyValue: Boolean
)
