/*
 * Pairs a saved card id with its security code, serialized as id and security_code and parcelable
 * on Android.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class SavedCardRequestModel(
    @Json(name = "id") val id: String,
    @Json(name = "security_code") val securityCode: String
) : Parcelable
