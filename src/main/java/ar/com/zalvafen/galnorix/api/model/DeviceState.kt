/*
 * Lists the two assignment states, serialized by their exact uppercase names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class DeviceState {
    @Json(name = "UNASSIGNED") UNASSIGNED,
    @Json(name = "ASSIGNED") ASSIGNED,
}
