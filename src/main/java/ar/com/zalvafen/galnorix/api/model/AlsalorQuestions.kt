package ar.com.zalvafen.galnorix.api.model

import tk.g_2
import tk.i_2

/**
 * The Kotlin property "questions" is read from the JSON key "list_questions".
 */
@i_2(generateAdapter = true)
data class AlsalorQuestions(@g_2(name = "ticket") val ticket: String, @g_2(name = "list_questions") val questions: List<VerazQuestion>)
