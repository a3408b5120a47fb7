/*
 * Holds an error body with a required code and message, an optional faceLoginGuid, and an
 * identical flag that defaults to false.
 */
package ar.com.zalvafen.galnorix.utils.vu

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class VuFaceErrorResponse(
    @Json(name = "code")
    val code: Int,

    @Json(name = "message")
    val message: String,

    @Json(name = "faceLoginGuid")
    val faceLoginGuid: String? = null,

    @Json(name = "identical")
    val identical: Boolean = false
)
