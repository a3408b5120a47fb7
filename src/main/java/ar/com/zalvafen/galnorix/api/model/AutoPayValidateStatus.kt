/*
 * Accepted or rejected outcome, whose JSON text equals each constant's name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class AutoPayValidateStatus{
    @Json(name = "ACCEPTED") ACCEPTED,
    @Json(name = "REJECTED") REJECTED
}
