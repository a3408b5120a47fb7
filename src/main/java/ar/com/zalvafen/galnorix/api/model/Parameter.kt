/*
 * Holds two BigDecimal amounts keyed min_recharge and top_recharge. Both are var, so they can
 * change after parsing.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class Parameter(
        @Json(name = "min_recharge")
        var minRecharge: BigDecimal,
        @Json(name = "top_recharge")
        var topRecharge: BigDecimal
)
