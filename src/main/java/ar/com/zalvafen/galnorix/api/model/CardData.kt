/*
 * Holds a card's id and its verification value, read from and written as JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardData (
    @Json(name = "id")
    val id: String,
    @Json(name = "card_verification_value")
    val cvv: String
)
