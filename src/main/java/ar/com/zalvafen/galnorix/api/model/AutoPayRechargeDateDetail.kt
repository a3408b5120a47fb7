/*
 * Holds a scheduled automatic recharge parsed from JSON: a required next-date string plus
 * recurrency and offering name that default to null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoPayRechargeDateDetail(

    @Json(name = "next_date_recharge_scheduled")
    val nextDateRechargeScheduled: String,

    @Json(name = "recurrency")
    val recurrency: String? = null,

    @Json(name = "offering_name")
    val offeringName: String? = null
)
