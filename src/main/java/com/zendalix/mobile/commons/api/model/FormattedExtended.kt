package com.zendalix.mobile.commons.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * An amount split for display: the integer part with its symbol, and the decimal digits.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class FormattedExtended(
    @Json(name = "integer") val integer: String,
    @Json(name = "decimal") val decimal: String
) : Parcelable
