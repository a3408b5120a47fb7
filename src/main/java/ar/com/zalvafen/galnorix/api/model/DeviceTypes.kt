/*
 * Wraps the list of device type details found under the JSON key device_types.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceTypes(
    @Json(name = "device_types") val types: List<DeviceTypeDetail>,
)
