/*
 * Holds a named product entry with optional redirection, a frozen-price flag and extra text; it is
 * parcelable and read from snake_case JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import androidx.compose.runtime.Stable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Stable
@Parcelize
@JsonClass(generateAdapter = true)
data class ProductLink(
    @Json(name = "name") val name: String,
    @Json(name = "redirection_link") val redirectionLink: HomeLinkProduct? = null,
    @Json(name = "has_frozen_price") val hasFrozenPrice: Boolean = false,
    @Json(name = "additional_information") val additionalInformation: String? = null,
    val pending: Boolean = false,
    val status: String? = null,
) : Parcelable
