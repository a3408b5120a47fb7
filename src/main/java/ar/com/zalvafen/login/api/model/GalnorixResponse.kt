/*
 * Holds a response envelope whose payload type varies by call, paired with an optional business
 * error read from the "error" key.
 */
package ar.com.zalvafen.login.api.model

import ar.com.zalvafen.login.entities.BusinessError
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GalnorixResponse<Data>(@Json(name = "data") val data: Data,
                                     @Json(name = "error") val error: BusinessError?)
