/*
 * Request body carrying a list of strings under the JSON key "mobile_numbers".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PostLoginUpdateRequest(
    @Json(name = "mobile_numbers")
    val lines: List<String>
)
