/*
 * Banner kinds, each read from and written as the lowercase JSON string given in its @Json
 * annotation.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json

enum class BannerType {
    @Json(name = "warning")
    WARNING,

    @Json(name = "danger")
    DANGER,

    @Json(name = "info")
    INFO,

    @Json(name = "informative")
    INFORMATIVE,

    @Json(name = "success")
    SUCCESS;
}
