/*
 * Holds the network list for a modem together with four required flags, each mapped by @Json to
 * the snake_case key the server sends.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModemNetworks(
    @Json(name = "networks") val networks: List<Network>,
    @Json(name = "unified_config") val unifiedConfig: Boolean,
    @Json(name = "show_split_networks_button") val showSplitNetworksButton: Boolean,
    @Json(name = "bandsteering") val bandSteering: Boolean,
    @Json(name = "easymesh") val easyMesh: Boolean
)
