/*
 * Holds a nullable amount, unit and text, with the text read from the formatted_time key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class Used(
        val amount: BigDecimal?,
        val unit: String?,
        @Json(name = "formatted_time") val formatted: String?,
)
