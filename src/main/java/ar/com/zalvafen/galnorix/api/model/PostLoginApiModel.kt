/*
 * Holds the login response: the customer, the service logged into, all account services and the
 * attribute flags. Each one is required and non-null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PostLoginApiModel(
    @Json(name = "customer") val customer: Customer,
    @Json(name = "logged_service") val serviceLogged: AccountServiceApiModel,
    @Json(name = "services") val services: List<AccountServiceApiModel>,
    @Json(name = "attributes") val attributes: PostLoginAttributes,
)
