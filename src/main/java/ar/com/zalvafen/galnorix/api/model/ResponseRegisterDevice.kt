/*
 * Holds the device registration reply, whose only field is a required message.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseRegisterDevice(
    val message: String
)
