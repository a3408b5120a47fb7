/*
 * Holds an icon and label pair, both required non-null strings.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTypeItem(
    @Json(name = "icon") val icon: String,
    @Json(name = "label") val label: String,
)
