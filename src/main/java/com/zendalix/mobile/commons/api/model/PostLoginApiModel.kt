/*
 * Model filled from a JSON object through the @Json key names: customer, logged_service, services
 * and attributes. timeStamp has no @Json name and defaults to null.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostLoginApiModel(@Json(name = "customer") val customer: Customer,
                             @Json(name = "logged_service") val serviceLogged: AccountServiceApiModel,
                             @Json(name = "services") val services: List<AccountServiceApiModel>,
                             @Json(name = "attributes") val attributes: PostLoginAttributes,
                             val timeStamp: Long? = null)
