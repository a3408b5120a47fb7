package ar.com.zalvafen.galnorix.api.model

import com.zendalix.mobile.commons.api.model.Money

import tk.Json
import tk.JsonClass

/**
 * JSON "total" maps to linesAffected, not to a money amount; the amount is under "discount".
 */
@JsonClass(generateAdapter = true)
data class CensusDiscount(

    @Json(name="total")
	val linesAffected: Int,

    @Json(name="discount")
    val discount: Money
)
