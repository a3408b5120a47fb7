/*
 * Holds the integer result code of SMS validation and an optional operation number.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatitValidateSmsResponse(
        @Json(name = "code")
        val code: Int,

        @Json(name = "catit_operation_number")
        val operationNumber: String?
)
