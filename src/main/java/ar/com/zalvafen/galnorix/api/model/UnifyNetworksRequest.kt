/*
 * Request body of four required strings, all written under JSON keys identical to the property
 * names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnifyNetworksRequest(
    @Json(name = "ssid")
    val ssid: String,
    @Json(name = "keyPassphrase")
    val keyPassphrase: String,
    @Json(name = "encryptionMode")
    val encryptionMode: String,
    @Json(name = "securityMode")
    val securityMode: String,
)
