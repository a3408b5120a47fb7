/*
 * Response pairing the current and new owner for a transaction, each owner nested as a full JSON
 * object.
 */
package ar.com.zalvafen.galnorix.api.model.catit

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeCatitReferenceResponse(
    @Json(name = "current_owner") val currentOwner: HomeCatitOwner,
    @Json(name = "new_owner") val newOwner: HomeCatitOwner,
    @Json(name = "transaction_id") val transactionId: String
)
