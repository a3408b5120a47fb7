package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

/**
 * "order" gives a sort position separate from ordinal.
 */
enum class FamilyType(val jsonProperty: String, val order: Int) {

    @Json(name = "internet")
    INTERNET("internet", 0),

    @Json(name = "internet_lite")
    INTERNET_LITE("internet_lite", 1),

    @Json(name = "tv")
    TV("tv", 2),

    @Json(name = "telephone")
    TELEPHONE("telephone", 3),

    @Json(name = "smarthome")
    SMARTHOME("smarthome", 4),

    UNKNOWN("unknown", 5);
}
