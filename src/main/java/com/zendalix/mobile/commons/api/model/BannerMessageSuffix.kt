/*
 * Parcelable API model of a banner message suffix holding three required strings; the callAction
 * property maps to the JSON key click_to_call.
 */
package com.zendalix.mobile.commons.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BannerMessageSuffix(
    @Json(name = "type")
    val type: String,
    @Json(name = "text")
    val text: String,
    @Json(name = "click_to_call")
    val callAction: String
) : Parcelable
