/*
 * Maps JSON automatic_debit and recharge to constants; UNKNOWN has no JSON name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class SavedType {
    @Json(name = "automatic_debit")
    AUTOMATIC_DEBIT,

    @Json(name = "recharge")
    RECHARGE,

    UNKNOWN
}
