package ar.com.zalvafen.galnorix.api.model

import do_.p0_2
import tk.h_2
import tk.k_2
import tk.q_2
import tk.t_2
import tk.x_2
import vk.c_2

/**
 * Adapter for AlsalorQuestions; the Kotlin name "questions" differs from the JSON key
 * "list_questions".
 */
class AlsalorQuestionsJsonAdapter(moshi: t_2) : h_2<AlsalorQuestions>() {
    /**
     * Positions 0 and 1 map to "ticket" and "list_questions"; reordering this list breaks the when
     * branches.
     */
    private val options: k_2.a_2 = k_2.a_2.a("ticket", "list_questions")
    private val stringAdapter: h_2<String> = moshi.f(String::class.java, p0_2.e(), "ticket")
    /**
     * The list element type is passed so each entry is parsed as a VerazQuestion.
     */
    private val listOfVerazQuestionAdapter: h_2<List<VerazQuestion>> = moshi.f(x_2.j(List::class.java, VerazQuestion::class.java), p0_2.e(), "questions")

    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(").append("AlsalorQuestions").append(')').toString()

    override fun fromJson(reader: k_2): AlsalorQuestions {
        reader.e()
        var ticket: String? = null
        var questions: List<VerazQuestion>? = null
        while (reader.z()) {
            when (reader.t0(options)) {
                -1 -> {
                    reader.H0()
                    reader.J0()
                }
                0 -> ticket = stringAdapter.fromJson(reader) ?: throw c_2.x("ticket", "ticket", reader)
                // Errors name both the property and the JSON key, so failures can be traced in
                // either form.
                1 -> questions = listOfVerazQuestionAdapter.fromJson(reader) ?: throw c_2.x("questions", "list_questions", reader)
            }
        }
        reader.o()
        // An empty list is accepted; only a missing or null "list_questions" fails.
        return AlsalorQuestions(
                ticket = ticket ?: throw c_2.o("ticket", "ticket", reader),
                questions = questions ?: throw c_2.o("questions", "list_questions", reader)
        )
    }

    override fun toJson(writer: q_2, alsalorQuestions: AlsalorQuestions?) {
        if (alsalorQuestions == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.i()
        writer.G("ticket")
        stringAdapter.toJson(writer, alsalorQuestions.ticket)
        // Writing uses the JSON key, so output round-trips through fromJson.
        writer.G("list_questions")
        listOfVerazQuestionAdapter.toJson(writer, alsalorQuestions.questions)
        writer.A()
    }
}
