/*
 * Lists the service states Moshi can read and write, each bound to a JSON string by its @Json
 * name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class HomeServiceState {
    @Json(name = "ACTIVE")
    ACTIVE,

    @Json(name = "REQUESTED")
    REQUESTED,

    @Json(name = "LIMITED")
    LIMITED,

    @Json(name = "SUSPENDED")
    SUSPENDED,

    /**
     * Here and below, the JSON name differs from the constant name.
     */
    @Json(name = "PENDING_COME_DOWN")
    DOWN_PENDING,

    @Json(name = "REQUESTED_PENDING_INSTALL")
    INSTALLATION_PENDING,

    @Json(name = "NO_STATUS")
    NO_STATUS,

    @Json(name = "AFFECTED")
    AFFECTED,

    UNKNOWN
}
