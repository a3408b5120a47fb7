/*
 * Status values that Moshi maps to and from their @Json names.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class PackStatus {
    @Json(name = "SUCCESS")
    SUCCESS,
    @Json(name = "PENDING")
    PENDING,
    @Json(name = "")
    UNKNOWN,
    ;
}
