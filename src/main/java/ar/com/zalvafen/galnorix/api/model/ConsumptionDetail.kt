/*
 * Moshi-mapped JSON record for one consumption entry; only type, cost and is_add_up are
 * non-nullable, and the JSON key is_add_up is exposed as isRechargeCredit.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class ConsumptionDetail(
    @Json(name = "type") val type: String,
    @Json(name = "subtype") val subtype: String?,
    @Json(name = "date") val date: Date?,
    @Json(name = "duration") val duration: BigDecimal?,
    @Json(name = "cost") val cost: Money,
    @Json(name = "used") val used: Used?,
    @Json(name = "description") val description: String?,
    @Json(name = "is_add_up") val isRechargeCredit: Boolean
)
