/*
 * Card fields exchanged as JSON, all optional and null when missing; securityCode maps to the
 * security_code key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoPayCardData(
    val id: String? = null,
    val number: String? = null,
    val expiration: String? = null,
    @Json(name = "security_code")
    val securityCode: String? = null
)
