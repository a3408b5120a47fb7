/*
 * Models a mobile service entry for JSON. Seven shared values are plain constructor parameters,
 * which are handed to AccountServiceApiModel together with a fixed ServiceType.MOBILE. The six
 * mobile-specific values are kept as properties on this class.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import types.DataSource
import types.ServiceType

@JsonClass(generateAdapter = true)
class MobileServiceApiModel(
    @Json(name = "service_id") serviceId: String,
    @Json(name = "context_account_id") contextAccountId: String,
    @Json(name = "alias") alias: String,
    @Json(name = "avatar_id") avatarId: String,
    @Json(name = "avatar") avatar: String,
    @Json(name = "data_source") dataSource: DataSource,
    @Json(name = "responsys_register_id") responsysRegisterId: String,
    @Json(name = "market") val market: String,
    @Json(name = "submarket") val subMarket: String?,
    @Json(name = "segment") val segment: String?,
    @Json(name = "plan") val plan: BasicPlan?,
    @Json(name = "plan_data_sharing") val planDataSharing: PlanDataSharing,
    @Json(name = "subscriber_key") val subscriberKey: String
) : AccountServiceApiModel(
    serviceType = ServiceType.MOBILE,
    serviceId = serviceId,
    contextAccountId = contextAccountId,
    alias = alias,
    avatarId = avatarId,
    avatar = avatar,
    dataSource = dataSource,
    responsysRegisterId = responsysRegisterId
)
