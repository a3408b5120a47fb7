/*
 * Maps SIM kinds to the JSON strings "SIM" and "E-SIM"; UNKNOWN is the default in SIMInfoResponse.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class SIMInfoType {
    @Json(name = "SIM")
    SIM,

    @Json(name = "E-SIM")
    ESIM,

    UNKNOWN
}
