/*
 * Bundles a home service, a list of mobile services and two optional discounts. The JSON keys
 * billable_service and prepaid_service map to totalDiscount and prepaidDiscount.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CensusConfirm(
        @Json(name = "home") val home: CensusHomeServiceApiModel,
        @Json(name = "mobile_services") val services: List<CensusMobileServiceConfirm>,
        @Json(name = "billable_service") val totalDiscount: CensusDiscount?,
        @Json(name = "prepaid_service") val prepaidDiscount: CensusDiscount?
)
