/*
 * Pairs an integer amount with a DurationUnit and an optional description that defaults to null;
 * it can be read from JSON and sent in a Parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Duration(
    @Json(name = "amount")
    val amount: Int,
    @Json(name = "unit")
    val unit: DurationUnit,
    @Json(name = "amount_description")
    val amountDescription: String? = null

): Parcelable
