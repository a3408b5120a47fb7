/*
 * Holds nullable telephone, TV and internet service details, read from the JSON keys telephone, tv
 * and internet. None of the fields has a default.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeBalanceApiModel (

    @Json(name = "telephone")
    val phone: ServiceDetails?,

    @Json(name = "tv")
    val tv: ServiceDetails?,

    @Json(name = "internet")
    val internet: ServiceDetails?
)
