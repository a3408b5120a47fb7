/*
 * Holds a data allowance read from JSON: total and unused BigDecimal amounts, AvailableData
 * details and an unlimited flag, parcelable between Android components.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class InternetData(
    @Json(name = "total_amount") val totalAmount: BigDecimal,
    @Json(name = "unused_amount") val unusedAmount: BigDecimal,
    val details: List<AvailableData>,
    val unlimited: Boolean,
) : Parcelable
