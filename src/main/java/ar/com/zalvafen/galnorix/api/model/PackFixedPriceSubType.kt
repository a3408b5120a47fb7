/*
 * Pack subtypes with their JSON names; UNKNOWN keeps its own name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class PackFixedPriceSubType {
    @Json(name = "Noche") NIGHT,
    @Json(name = "None") NONE,
    @Json(name = "Video") VIDEO,
    UNKNOWN
}
