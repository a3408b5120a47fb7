/*
 * Request body carrying one required subscription_data object, serialised through Moshi's
 * generated adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AddAutoDebitRequest(
  @Json(name = "subscription_data")
  val subscriptionData: SubscriptionData
)
