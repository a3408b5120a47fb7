/*
 * Lists service kinds, each holding in jsonProperty the same string as its @Json name; UNKNOWN has
 * neither, holding an empty string.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json

public enum class ServiceType(
    public val jsonProperty: String
) {
    @Json(name = "mobile")
    MOBILE("mobile"),
    @Json(name = "home")
    HOME("home"),
    @Json(name = "home-landline")
    COPPER("home-landline"),
    @Json(name = "fwa")
    FWA("fwa"),
    UNKNOWN("")
}
