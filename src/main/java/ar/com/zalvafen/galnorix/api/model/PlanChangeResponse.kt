/*
 * Holds a response with a required integer code and message string, plus three optional values
 * read from external_id, teco_order and subscribed_da.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlanChangeResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "message")
    val message: String,
    @Json(name = "external_id")
    val externalId: String?,
    @Json(name = "teco_order")
    val tecoOrder: String?,
    @Json(name = "subscribed_da")
    val isSubscribedAutoDebit: Boolean?
)
