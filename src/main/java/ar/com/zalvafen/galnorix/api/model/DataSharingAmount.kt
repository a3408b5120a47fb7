/*
 * Pairs a BigDecimal amount with a unit string, is Parcelable for Android bundles, and is
 * serialized under the JSON keys amount and unit.
 */
package ar.com.zalvafen.galnorix.api.model

import android.annotation.SuppressLint
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

import java.math.BigDecimal

@SuppressLint("ParcelCreator")
@Parcelize
@JsonClass(generateAdapter = true)
data class DataSharingAmount(
    @Json(name = "amount") val amount: BigDecimal,
    @Json(name = "unit") val unit: String
) : Parcelable
