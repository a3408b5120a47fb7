/*
 * Pairs a can_send_data flag with the value stored under the JSON key subscriber_key for Moshi
 * mapping, and both are required.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateDataRequestPetitioner (
    @Json(name = "can_send_data")
    val canSendData: Boolean,
    @Json(name = "subscriber_key")
    val petitionerSubscriberKey: String
)
