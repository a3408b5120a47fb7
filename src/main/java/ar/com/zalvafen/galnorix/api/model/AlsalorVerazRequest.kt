package ar.com.zalvafen.galnorix.api.model

import tk.g_2
import tk.i_2

/**
 * Information of the response to the Veraz questions.
 * @param ticket: the ticket obtained in the Veraz questionnaire.
 * @param answerList: a list of VerazAnswer objects, self explained.
 */
@i_2(generateAdapter = true)
data class AlsalorVerazRequest(
        @g_2(name = "list_answer")
        val answerList: List<VerazAnswer>,
        @g_2(name = "ticket")
        val ticket: String
)
