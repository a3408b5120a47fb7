/*
 * The seven tag types, each read and written by Moshi under its lowercase @Json name, such as
 * "warning".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class TagType {
    @Json(name = "primary")
    PRIMARY,

    @Json(name = "secondary")
    SECONDARY,

    @Json(name = "tertiary")
    TERTIARY,

    @Json(name = "warning")
    WARNING,

    @Json(name = "success")
    SUCCESS,

    @Json(name = "error")
    ERROR,

    @Json(name = "neutral")
    NEUTRAL,
}
