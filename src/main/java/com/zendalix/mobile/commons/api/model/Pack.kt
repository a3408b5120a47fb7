/*
 * Holds a pack's name and status, both required strings stored under JSON keys of the same names.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pack(
    @Json(name = "name") val name: String,
    @Json(name = "status") val status: String
)
