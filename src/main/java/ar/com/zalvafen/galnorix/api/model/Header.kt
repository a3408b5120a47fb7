/*
 * Holds a titled message together with its benefit pack; all three fields are required and
 * mutable, and the class maps to both JSON and Parcel.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Header(
        @Json(name = "title")
        var title: String,
        @Json(name = "message")
        var message: String,
        @Json(name = "pack")
        var pack: BenefitPack): Parcelable
