/*
 * Pairs a card number string with a CardBrand, read from the JSON keys number and brand.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PayCardData(
        @Json(name = "number")
        val number: String,
        @Json(name = "brand")
        val brand: CardBrand

)
