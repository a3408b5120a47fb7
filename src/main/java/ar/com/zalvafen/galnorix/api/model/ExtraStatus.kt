/*
 * Extra statuses read from the JSON strings "active" and "pending", plus UNKNOWN.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class ExtraStatus {
    @Json(name = "active")
    ACTIVE,
    @Json(name = "pending")
    PENDING,
    @Json(name = "")
    UNKNOWN
}
