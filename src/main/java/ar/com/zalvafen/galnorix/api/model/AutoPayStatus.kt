/*
 * Moshi reads and writes these states as the lowercase strings "active", "cancelled" and
 * "pending", not as the constant names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

/**
 * Estado del autopago.
 */
enum class AutoPayStatus {
    @Json(name = "active")
    ACTIVE,
    @Json(name = "cancelled")
    CANCELLED,
    @Json(name = "pending")
    PENDING
}
