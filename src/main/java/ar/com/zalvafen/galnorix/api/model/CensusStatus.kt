/*
 * Census states that Moshi reads as "active", "no_requested" or the constant name UNKNOWN.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class CensusStatus {
    @Json(name = "active")
    ACTIVE,

    @Json(name = "no_requested")
    NO_REQUESTED,

    UNKNOWN
}
