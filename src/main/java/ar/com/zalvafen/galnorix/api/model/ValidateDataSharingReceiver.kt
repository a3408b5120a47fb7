/*
 * Holds the answer to whether a receiver can accept shared data, read from a JSON object with the
 * keys can_receive_data and subscriber_key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValidateDataSharingReceiver(
    @Json(name = "can_receive_data")
    val canReceiveData: Boolean,
    @Json(name = "subscriber_key")
    val receiverSubscriberKey: String
)
