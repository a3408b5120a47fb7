package ar.com.zalvafen.galnorix.utils.vu

import com.squareup.moshi.JsonClass
import serialization.JsonName

/**
 * Code and message are required; faceLoginGuid defaults to null and identical to false.
 */
@JsonClass(generateAdapter = true)
data class VuFaceErrorResponse(
    @JsonName("code")
    val code: Int,

    @JsonName("message")
    val message: String,

    @JsonName("faceLoginGuid")
    val faceLoginGuid: String? = null,

    @JsonName("identical")
    val identical: Boolean = false
)
