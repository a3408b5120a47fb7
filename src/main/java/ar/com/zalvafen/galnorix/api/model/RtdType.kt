/*
 * Maps RtdType constants to JSON strings; UNKNOWN is matched by its constant name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class RtdType {

    @Json(name = "cash_in")
    CASH_IN,

    @Json(name = "cash_out")
    CASH_OUT,

    UNKNOWN
}
