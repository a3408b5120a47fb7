/*
 * Holds a cost, a discounted cost, a duration text and a discount flag. It is Parcelable, so it
 * can travel in a Bundle or Intent, and CostStepsJsonAdapter reads it from JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CostSteps(
    @Json(name = "cost") val cost: Money,
    @Json(name = "cost_with_discount")  val costWithDiscount: Money,
    @Json(name = "duration") val duration: String,
    @Json(name = "has_discount") val hasDiscount: Boolean
) : Parcelable
