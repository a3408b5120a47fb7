/*
 * Holds one line's status as read from JSON: the line number, a status text and code, and a reason
 * text and code. All five are required and non-null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LineStatus(

    @Json(name = "line_number")
    val lineNumber: String,

    @Json(name = "status")
    val status: String,

    @Json(name = "status_code")
    val statusCode: Int,

    @Json(name = "status_reason")
    val statusReason: String,

    @Json(name = "status_reason_code")
    val statusReasonCode: Int
)
