/*
 * Holds a recharge's optional pack id, required scheduled date and optional recurrency, which is
 * read under its property name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoPayRechargeDetail(

    @Json(name = "pack_id")
    val packId: String? = null,

    @Json(name = "next_date_recharge_scheduled")
    val date: String,

    val recurrency: String? = null
)
