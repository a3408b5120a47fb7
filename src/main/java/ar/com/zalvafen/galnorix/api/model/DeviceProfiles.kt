/*
 * Wrapper for a JSON object whose profiles key holds the DeviceProfile list.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceProfiles(
    @Json(name = "profiles") val profiles: List<DeviceProfile>
)
