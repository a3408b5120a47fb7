/*
 * Holds an SOS recharge result, with the previous recharge and expiry time as strings, mapped from
 * snake_case JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SOSRechargeData(
    @Json(name = "sos_recharge")
    val sosRecharge: RechargeSuccessDetail,
    @Json(name = "previous_recharge")
    val previousRecharge: String,
    @Json(name = "time_to_expire")
    val timeToExpire: String
)
