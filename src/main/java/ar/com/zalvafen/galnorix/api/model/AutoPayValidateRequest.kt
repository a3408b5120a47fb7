/*
 * Validation request body that lists the checks to run under the "type" key, for example MARKET
 * and STATUS_LINE.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoPayValidateRequest(

    @Json(name = "type")
    val type: List<AutoPayValidateType>

)
