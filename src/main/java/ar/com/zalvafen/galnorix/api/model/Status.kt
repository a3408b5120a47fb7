/*
 * Display states read from the JSON strings normal and highlight, plus UNKNOWN.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class Status {
    @Json(name = "normal")
    NORMAL,

    @Json(name = "highlight")
    HIGHLIGHT,

    UNKNOWN
}
