package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import java.math.BigDecimal

data class PreferenceRequest(
    @Json(name = "line_number")
    val lineNumber: String,
    @Json(name = "amount")
    val amount: BigDecimal
)

fun getPreferenceRequest(lineNumber: String, amount: BigDecimal) =
    PreferenceRequest(lineNumber, amount)
