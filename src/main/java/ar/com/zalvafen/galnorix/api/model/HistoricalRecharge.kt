/*
 * Describes one past recharge read from JSON, mapping the keys id_month and type_recharge onto
 * monthIdentifier and typeRecharge; every field is required and non-null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class HistoricalRecharge(
    @Json(name = "amount")
    val amount: Money,
    @Json(name = "id_month")
    val monthIdentifier: BigDecimal,
    @Json(name = "title")
    val title: String,
    @Json(name = "type_recharge")
    val typeRecharge: BigDecimal,
    @Json(name = "date")
    val date: Date
)
