/*
 * Holds a terms-and-conditions text with its id, and maps the JSON key "terms_and_conditions" to
 * termsAndConditions.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsConditions(val id: String,
                           @Json(name = "terms_and_conditions") val termsAndConditions: String)
