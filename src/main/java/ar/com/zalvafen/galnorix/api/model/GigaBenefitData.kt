/*
 * Holds a benefit quantity: an optional amount, which defaults to null, and a required unit. It
 * can be parcelled and mapped to JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class GigaBenefitData(
        @Json(name = "amount")
        val amount: Int? = null,
        @Json(name = "unit")
        val unit: GigaBenefitDataUnit): Parcelable
