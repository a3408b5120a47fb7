/*
 * Holds one service entry decoded by Moshi from JSON with snake_case keys; only
 * hasOwnershipChangePending may be absent, in which case it defaults to false.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The other six properties are non-null Strings, so each must be present and not null in the JSON.
 */
@JsonClass(generateAdapter = true)
data class CensusHomeServiceApiModel(
    @Json(name = "type")
    val serviceType: String,
    @Json(name = "service_id")
    val serviceId: String,
    @Json(name = "alias")
    val alias: String,
    @Json(name = "avatar_id")
    val avatarId: String,
    @Json(name = "avatar")
    val avatar: String,
    @Json(name = "subscription_id")
    val subscriptionId: String,
    @Json(name = "has_ownership_change_pending")
    val hasOwnershipChangePending: Boolean = false
)
