/*
 * Request body holding a country and a service type, both required strings.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MartechBannerBody(
    val country: String,
    val serviceType: String
)
