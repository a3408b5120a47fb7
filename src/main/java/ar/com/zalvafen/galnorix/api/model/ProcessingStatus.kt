/*
 * Lists processing states; UNKNOWN matches the JSON string of its own name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class ProcessingStatus {
    @Json(name = "SUCCESS")
    SUCCESS,
    @Json(name = "PENDING")
    PENDING,
    UNKNOWN,
}
