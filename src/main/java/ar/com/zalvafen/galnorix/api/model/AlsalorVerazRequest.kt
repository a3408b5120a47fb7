package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Information of the response to the Veraz questions.
 * @param ticket: the ticket obtained in the Veraz questionnaire.
 * @param answerList: a list of VerazAnswer objects, self explained.
 */
@JsonClass(generateAdapter = true)
data class AlsalorVerazRequest(
        @Json(name = "list_answer")
        val answerList: List<VerazAnswer>,
        @Json(name = "ticket")
        val ticket: String
)
