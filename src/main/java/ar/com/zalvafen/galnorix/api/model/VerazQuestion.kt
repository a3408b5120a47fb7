/*
 * One question: a required code, optional text that may be null or absent, and a required list of
 * AnswerOption.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerazQuestion(

    @Json(name = "code_question")
    val questionCode: String,

    @Json(name = "question")
    val questionName: String?,

    @Json(name = "list_answers")
    val answerOptions: List<AnswerOption>

)
