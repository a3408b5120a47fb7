/*
 * Moshi-serializable request body with a single required key, email.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillingSubscriptionBody(
	@Json(name = "email")
	val email: String,
)
