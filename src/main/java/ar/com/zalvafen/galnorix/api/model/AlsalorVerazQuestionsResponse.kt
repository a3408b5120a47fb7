package ar.com.zalvafen.galnorix.api.model

import tk.g_2
import tk.i_2

/**
 * The single JSON key "questions" holds a whole AlsalorQuestions object, not a list.
 */
@i_2(generateAdapter = true)
data class AlsalorVerazQuestionsResponse(@g_2(name = "questions") val responseQuestions: AlsalorQuestions)
