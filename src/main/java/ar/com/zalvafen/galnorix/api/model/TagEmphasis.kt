/*
 * Two tag emphasis levels, read and written by Moshi as "bold" and "soft".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class TagEmphasis {
    @Json(name = "bold")
    BOLD,

    @Json(name = "soft")
    SOFT,
}
