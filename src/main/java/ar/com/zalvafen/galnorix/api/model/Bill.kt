/*
 * Describes a bill for JSON: a total consumption and a debt flag under snake_case keys, plus a
 * details list that defaults to empty.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

@JsonClass(
    generateAdapter = true
)
data class Bill(

    @Json(name = "total_consumption")
    var totalConsumption: Money,

    @Json(name = "has_debt")
    var hasDebt: Boolean,

    var details: List<Detail> = emptyList(),
)
