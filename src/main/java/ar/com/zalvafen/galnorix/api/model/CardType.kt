/*
 * Card kinds, with JSON values "credit" and "debit"; UNKNOWN matches only its own name.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class CardType {
    @Json(name = "credit")
    CREDIT,
    @Json(name = "debit")
    DEBIT,
    UNKNOWN
}
