/*
 * Lists the units a benefit amount can carry; in JSON they appear as "GB" and "MB".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class GigaBenefitDataUnit {
    @Json(name = "GB")
    GB,

    @Json(name = "MB")
    MB,

    NOT_UNIT
}
