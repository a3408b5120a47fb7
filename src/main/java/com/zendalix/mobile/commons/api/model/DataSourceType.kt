/*
 * Enumerates data sources; OPEN, SALESFORCE and TA map to short JSON codes.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json

enum class DataSourceType {

    @Json(name = "OP")
    OPEN,

    @Json(name = "SF")
    SALESFORCE,

    @Json(name = "TA")
    TA,

    UNKNOWN
}
