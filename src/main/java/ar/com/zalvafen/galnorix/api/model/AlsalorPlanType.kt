/*
 * Lists three plan kinds, each mapped to JSON under its own name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class AlsalorPlanType {

    @Json(name = "BEST_DEAL")
    BEST_DEAL,
    @Json(name = "CURRENT")
    CURRENT,
    @Json(name = "OTHER")
    OTHER
}
