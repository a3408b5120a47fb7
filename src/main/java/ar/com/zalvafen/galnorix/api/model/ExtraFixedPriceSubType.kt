/*
 * Maps subtype strings to constants through @Json names; UNKNOWN keeps its own name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class ExtraFixedPriceSubType {

    @Json(name = "Noche")
    NIGHT,

    @Json(name = "None")
    NONE,

    @Json(name = "Video")
    VIDEO,

    UNKNOWN
}
