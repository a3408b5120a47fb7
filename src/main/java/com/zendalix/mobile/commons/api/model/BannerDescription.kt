/*
 * Parcelable API model of a banner's text: a required message plus an optional suffix, read from
 * and written to JSON by BannerDescriptionJsonAdapter.
 */
package com.zendalix.mobile.commons.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BannerDescription(
    @Json(name = "message")
    val message: String,
    @Json(name = "message_suffix")
    val messageSuffix: BannerMessageSuffix? = null
) : Parcelable
