/*
 * Discount summary pairing the integer under JSON key total, stored as linesAffected, with a Money
 * amount.
 */
package ar.com.zalvafen.galnorix.api.model

import ar.com.zalvafen.galnorix.api.model.Money

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CensusDiscount(

    @Json(name="total")
	val linesAffected: Int,

    @Json(name="discount")
    val discount: Money
)
