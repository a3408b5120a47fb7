/*
 * Signal strengths, with ETHERNET as a separate value, each read and written by its own name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class SignalLevel {
    @Json(name = "BAD")
    BAD,

    @Json(name = "POOR")
    POOR,

    @Json(name = "GOOD")
    GOOD,

    @Json(name = "EXCELLENT")
    EXCELLENT,

    @Json(name = "ETHERNET")
    ETHERNET
}
