/*
 * Request body for adding a card: number keeps its own name as the JSON key, and the other two
 * fields use snake_case keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SavedCardAddedRequest(
    val number: String,
    @Json(name = "expiration_date") val expirationDate: String,
    @Json(name = "security_code") val securityCode: String
)
