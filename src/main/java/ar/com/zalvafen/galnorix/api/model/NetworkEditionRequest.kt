/*
 * Describes the JSON body that sends a network's id, name, password and enabled flag under the
 * keys given in each @Json annotation.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkEditionRequest(
        @Json(name = "id")
        val id: String,
        @Json(name = "name")
        val name: String,
        @Json(name = "password")
        val password: String,
        @Json(name = "enable")
        val enable: Boolean
)
