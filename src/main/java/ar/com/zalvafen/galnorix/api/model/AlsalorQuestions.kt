/*
 * Pairs a ticket string with its list of questions, keyed list_questions in JSON.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlsalorQuestions(@Json(name = "ticket") val ticket: String, @Json(name = "list_questions") val questions: List<VerazQuestion>)
