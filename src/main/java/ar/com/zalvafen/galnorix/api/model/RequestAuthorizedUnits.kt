/*
 * Wraps one AmountTransferUnits value, read from and written under the JSON name "internet".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestAuthorizedUnits(
    @Json(name = "internet")
    val amountTransferUnits: AmountTransferUnits
)
