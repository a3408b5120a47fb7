/*
 * Values sent in a request's "type" list, with JSON text equal to each name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class AutoPayValidateType{
    @Json(name = "MARKET") MARKET,
    @Json(name = "STATUS_LINE") STATUS_LINE
}
