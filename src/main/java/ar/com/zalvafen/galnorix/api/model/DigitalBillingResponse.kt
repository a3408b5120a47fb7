/*
 * Holds the JSON billing subscription reply: three properties are required, while email and
 * billingAddress may be null, and two properties use snake_case keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DigitalBillingResponse(
    val subscribed: Boolean,
    val status: DigitalBillingStatus,
    val email: String?,
    @Json(name = "account_integration_id")
    val accountIntegrationId: String,
    @Json(name = "billing_address")
    val billingAddress: BillingAddress?
)
