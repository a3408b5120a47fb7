package ar.com.zalvafen.galnorix.api.model

import tk.g_2
import tk.i_2

/**
 * amount_with_unit is required. expiration_time may be null or missing in the JSON.
 */
@i_2(generateAdapter = true)
data class QuotaResponse(
    @g_2(
        name = "amount_with_unit"
    ) val amountWithUnit: String,
    @g_2(
        name = "expiration_time"
    )
    val expirationTime: String?,
)
