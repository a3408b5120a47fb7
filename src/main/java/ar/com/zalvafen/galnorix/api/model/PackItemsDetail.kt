/*
 * Holds a pack item's id, description, total and unused amounts, and unit texts under snake_case
 * JSON keys; only unlimitedUnit may be null, and the class is Parcelable for passing between
 * Android components.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

@Parcelize
@JsonClass(generateAdapter = true)
data class PackItemsDetail(
    val id: Long,
    val description: String,
    @Json(name = "total_amount")
    val totalAmount: BigDecimal,
    @Json(name = "unused_amount")
    val unusedAmount: BigDecimal,
    @Json(name = "unlimited_unit")
    val unlimitedUnit: String?,
    @Json(name = "unit_amount")
    val unitAmount: String
) : Parcelable
