/*
 * Autopay response that carries a single required "id" string.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoPayResponse(

    @Json(name = "id")
    val id: String

)
