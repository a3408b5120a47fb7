/*
 * Census status read from JSON; UNKNOWN has no @Json name.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json

enum class CensusStatus {
    @Json(name = "active")
    ACTIVE,

    @Json(name = "no_requested")
    NO_REQUESTED,

    UNKNOWN
}
