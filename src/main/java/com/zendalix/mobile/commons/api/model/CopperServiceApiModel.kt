/*
 * Describes a copper-type account service. Seven shared fields go to AccountServiceApiModel with
 * the type fixed to ServiceType.COPPER, while subscriptionId, address and products are kept here
 * as properties.
 */
package com.zendalix.mobile.commons.api.model

import accountservice.DataSource
import accountservice.ServiceType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CopperServiceApiModel(
    @Json(name = "service_id")
    serviceId: String,
    @Json(name = "context_account_id")
    contextAccountId: String,
    @Json(name = "alias")
    alias: String,
    @Json(name = "avatar_id")
    avatarId: String,
    @Json(name = "avatar")
    avatar: String,
    @Json(name = "data_source")
    dataSource: DataSource,
    @Json(name = "responsys_register_id")
    responsysRegisterId: String,
    @Json(name = "subscription_id")
    val subscriptionId: String,
    @Json(name = "address")
    val address: Address,
    @Json(name = "products")
    val products: List<Product>,
    ) : AccountServiceApiModel(
    type = ServiceType.COPPER,
    serviceId,
    contextAccountId,
    alias,
    avatarId,
    avatar,
    dataSource,
    responsysRegisterId,
)
