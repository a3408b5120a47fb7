/*
 * Three required boolean flags read from the JSON keys is_fan, is_allow_list and is_convergent;
 * none of them has a default.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostLoginAttributes(@Json(name = "is_fan") val fan: Boolean,
                               @Json(name = "is_allow_list") val isWhiteList: Boolean,
                               @Json(name = "is_convergent") val isConvergent: Boolean)
