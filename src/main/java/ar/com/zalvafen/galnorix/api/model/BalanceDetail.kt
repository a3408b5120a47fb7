/*
 * Holds one balance entry: id, money amount, an optional expiration date and a description, each
 * read from its snake_case JSON key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import java.util.Date

@JsonClass(generateAdapter = true)
data class BalanceDetail(
    @Json(name = "id") val id: Long,
    @Json(name = "amount") val amount: Money,
    @Json(name = "expiration_date") val expirationDate: Date?,
    @Json(name = "description") val description: String
)
