/*
 * The status values for an edition; each JSON name equals its constant name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class EditionStatus {
    @Json(name = "SUCCESS")
    SUCCESS,
    @Json(name = "PENDING")
    PENDING,
    @Json(name = "ERROR")
    ERROR
}
