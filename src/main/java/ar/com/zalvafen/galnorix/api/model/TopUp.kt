/*
 * Holds a total consumption amount, a last date, a debt flag and a list of Detail entries. Because
 * details defaults to an empty list, JSON may omit it.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

@JsonClass(generateAdapter = true)
data class TopUp(
        @Json(name = "total_consumption")
        var totalConsumption: Money,
        @Json(name = "last_date")
        var lastDate: Date,
        @Json(name = "has_debt")
        var hasDebt: Boolean,
        var details: List<Detail> = emptyList()
)
