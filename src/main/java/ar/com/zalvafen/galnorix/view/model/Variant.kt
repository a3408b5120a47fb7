/*
 * Names the display variants, each keeping its JSON name in jsonProperty.
 */
package ar.com.zalvafen.galnorix.view.model

import com.squareup.moshi.Json

enum class Variant(val jsonProperty: String) {

    //Oneshot properties:
    @Json(name = "oneshot")
    ONESHOT(jsonProperty = "oneshot"),
    @Json(name = "oneshot_light_right")
    ONESHOT_LIGHT_RIGHT(jsonProperty = "oneshot_light_right"),
    @Json(name = "oneshot_dark_right")
    ONESHOT_DARK_RIGHT(jsonProperty = "oneshot_dark_right"),

    UNKNOWN(jsonProperty = "unknown")
}
