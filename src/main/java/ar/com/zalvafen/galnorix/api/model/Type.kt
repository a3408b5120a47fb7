/*
 * Action types whose jsonProperty repeats each constant's @Json name, so the two strings must be
 * edited together. PACK_CAMPAIGN uses "giga_benefits". UNKNOWN has no @Json name, so Moshi uses
 * "UNKNOWN" while its jsonProperty is "unknown".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class Type(val jsonProperty: String) {
    @Json(name = "event")
    EVENT("event"),

    @Json(name = "call")
    CALL("call"),

    @Json(name = "deep_linking")
    DEEP_LINK("deep_linking"),

    @Json(name = "app_link")
    APP_LINK("app_link"),

    @Json(name = "deep_linking_alsalor_campaign")
    DEEP_LINK_ALSALOR_CAMPAIGN("deep_linking_alsalor_campaign"),

    @Json(name = "call_alsalor_campaign")
    CALL_ALSALOR_CAMPAIGN("call_alsalor_campaign"),

    @Json(name = "generic")
    GENERIC("generic"),

    @Json(name = "generic_white")
    GENERIC_WHITE("generic_white"),

    @Json(name = "giga_benefits")
    PACK_CAMPAIGN("giga_benefits"),

    UNKNOWN("unknown");
}
