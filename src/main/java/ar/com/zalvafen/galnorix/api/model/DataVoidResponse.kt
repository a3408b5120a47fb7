package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Response for API calls whose body is not needed.
 *
 * @param data generic parameter that allows to receive extra parameters if needed.
 */
@JsonClass(generateAdapter = true)
data class DataVoidResponse(
    @Json(name = "data") val data: Any? = null,
)
