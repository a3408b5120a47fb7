/*
 * Holds one chosen answer, pairing a question code with an answer code, both required.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerazAnswer(

    @Json(name = "code_question")
    val questionCode: String,

    @Json(name = "code_answer")
    val answerCode: String

)
