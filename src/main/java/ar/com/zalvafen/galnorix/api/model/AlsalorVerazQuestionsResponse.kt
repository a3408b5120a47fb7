package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The single JSON key "questions" holds a whole AlsalorQuestions object, not a list.
 */
@JsonClass(generateAdapter = true)
data class AlsalorVerazQuestionsResponse(@Json(name = "questions") val responseQuestions: AlsalorQuestions)
