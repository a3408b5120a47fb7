/*
 * Holds three DataSharingAmount limits, all required and non-null, which Moshi reads and writes
 * under the snake_case keys named in each Json annotation.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AmountTransferUnits(

    @Json(name = "transferable_block_requests")
    val transferableBlockRequests: DataSharingAmount,

    @Json(name = "maximum_amount_per_transfer")
    val maximumAmountPerTransfer: DataSharingAmount,

    @Json(name = "maximum_amount_per_request")
    val maximumAmountPerRequest: DataSharingAmount,

    )
