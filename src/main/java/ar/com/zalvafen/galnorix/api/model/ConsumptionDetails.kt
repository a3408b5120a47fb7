/*
 * Holds one page of consumption details from "content", together with its "pagination_data" paging
 * info.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsumptionDetails(
    @Json(name = "content")
    val details: List<ConsumptionDetail>,
    @Json(name = "pagination_data")
    val paging: Paging
)
