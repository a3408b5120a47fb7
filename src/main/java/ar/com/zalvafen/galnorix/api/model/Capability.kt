package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @property wifiOptimizer boolean
 * @property connectedDevices boolean
 * @property bandSteering boolean
 * @property easyMesh boolean
 */
@JsonClass(generateAdapter = true)
data class Capability(
    @Json(name = "wifi_optimizer")
    val wifiOptimizer: Boolean,

    @Json(name = "connected_devices")
    val connectedDevices: Boolean,

    @Json(name = "band_steering")
    val bandSteering: Boolean,

    @Json(name = "easy_mesh")
    val easyMesh: Boolean
)
