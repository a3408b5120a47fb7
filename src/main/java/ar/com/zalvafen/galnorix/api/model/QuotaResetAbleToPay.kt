/*
 * Wraps the single is_able_to_buy flag from a JSON response.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuotaResetAbleToPay(
    @Json(name = "is_able_to_buy")
    val isAbleToBuy: Boolean
)
