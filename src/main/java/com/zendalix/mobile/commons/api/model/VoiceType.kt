/*
 * Repeats each Type constant with the same jsonProperty string, in a different order, but without
 * @Json names or a lookup function.
 */
package com.zendalix.mobile.commons.api.model

public enum class VoiceType(
    public val jsonProperty: String
) {
    APP_LINK("app_link"),
    CALL("call"),
    DEEP_LINK("deep_linking"),
    DEEP_LINK_ALSALOR_CAMPAIGN("deep_linking_alsalor_campaign"),
    CALL_ALSALOR_CAMPAIGN("call_alsalor_campaign"),
    EVENT("event"),
    GENERIC("generic"),
    GENERIC_WHITE("generic_white"),
    PACK_CAMPAIGN("giga_benefits"),
    UNKNOWN("unknown"),
    ;
}
