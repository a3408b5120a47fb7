/*
 * A single prepaid element with a title, a description and a redirect action, all required;
 * Parcelize generates its Parcel code, which ExtraPrepaid reads through parcelableCreator.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ExtraPrepaidElement(
    @Json(name = "title") val title: String,
    @Json(name = "description") val description: String,
    @Json(name = "action") val action: ExtraPrepaidElementRedirect
) : Parcelable
