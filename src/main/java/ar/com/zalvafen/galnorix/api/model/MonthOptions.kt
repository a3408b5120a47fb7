/*
 * Holds one month choice, mapping JSON keys id and description onto monthNumber and monthName.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class MonthOptions(
	@Json(name = "id")
    val monthNumber: BigDecimal,
	@Json(name = "description")
    val monthName: String
)
