/*
 * Holds one answer choice that Moshi reads from the code_answer and answer JSON keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswerOption(
    @Json(name = "code_answer") val answerCode: String,
    @Json(name = "answer") val answerName: String
)
