package ar.com.zalvafen.galnorix.api.model

import tk.Json
import tk.JsonClass

/**
 * Response wrapper whose single flag is required; a missing key fails parsing.
 */
@JsonClass(generateAdapter = true)
data class QuotaResetAbleToPay(
    @Json(name = "is_able_to_buy")
    val isAbleToBuy: Boolean
)
