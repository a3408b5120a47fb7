/*
 * A recharge amount that pairs a raw "value" string with its display-ready "formatted" string;
 * both are required.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoPayRechargeValue(

    @Json(name = "value")
    val value: String,

    @Json(name = "formatted")
    val formatted: String

)
