/*
 * Response holding two required strings under JSON keys "id" and "url".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PpayRedirectionResponse(
        val id: String,
        val url: String
)
