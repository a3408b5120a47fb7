package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.BasicPlan

/**
 * billingAddress and plan (mobile lines only) are the properties with a default, so their keys
 * alone may be absent from the JSON. Every other property, nullable or not, must appear.
 */
@JsonClass(generateAdapter = true)
data class AccountServiceApiModel(
    @Json(name = "data_source")
    val dataSource: DataSourceType,
    val type: ServiceType,

    @Json(name = "account_integration_id")
    val accountIntegrationId: String?,
    @Json(name = "context_product_acquisition_id")
    val contextProductAcquisitionId: String,
    @Json(name = "responsys_register_id")
    val responsysRegisterId: String,
    @Json(name = "context_home_services")
    val contextHomeServices: String?,
    @Json(name = "context_account_id")
    val contextAccountId: String,
    @Json(name = "service_id")
    val serviceId: String,
    val description: String,
    val alias: String,
    val logged: Boolean,
    val market: String?,
    val segment: String?,
    val submarket: String?,
    @Json(name = "billing_address")
    val billingAddress: String? = null,
    val plan: BasicPlan? = null
)
