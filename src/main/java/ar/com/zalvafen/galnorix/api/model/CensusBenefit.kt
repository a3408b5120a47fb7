/*
 * Holds one benefit: a main and an additional service name and a Money amount, all required and
 * read from snake_case keys.
 */
package ar.com.zalvafen.galnorix.api.model

import ar.com.zalvafen.galnorix.api.model.Money
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CensusBenefit(
    @Json(name = "main_service") val mainService: String,
    @Json(name = "additional_service") val additionalService: String,
    @Json(name = "amount") val amount: Money
)
