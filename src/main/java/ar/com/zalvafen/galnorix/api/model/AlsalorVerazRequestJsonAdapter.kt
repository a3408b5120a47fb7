package ar.com.zalvafen.galnorix.api.model

import do_.p0_2
import tk.h_2
import tk.k_2
import tk.q_2
import tk.t_2
import tk.x_2
import vk.c_2

/**
 * Adapter for AlsalorVerazRequest; "list_answer" maps to answerList and "ticket" to ticket.
 */
class AlsalorVerazRequestJsonAdapter(moshi: t_2) : h_2<AlsalorVerazRequest>() {
    /**
     * Order sets the indices used below: 0 is "list_answer", 1 is "ticket".
     */
    private val options: k_2.a_2 = k_2.a_2.a("list_answer", "ticket")
    private val listOfVerazAnswerAdapter: h_2<List<VerazAnswer>> = moshi.f(x_2.j(List::class.java, VerazAnswer::class.java), p0_2.e(), "answerList")
    private val stringAdapter: h_2<String> = moshi.f(String::class.java, p0_2.e(), "ticket")

    override fun toString(): String = StringBuilder(43).append("GeneratedJsonAdapter(").append("AlsalorVerazRequest").append(')').toString()

    override fun fromJson(reader: k_2): AlsalorVerazRequest {
        reader.e()
        var answerList: List<VerazAnswer>? = null
        var ticket: String? = null
        while (reader.z()) {
            when (reader.t0(options)) {
                -1 -> {
                    reader.H0()
                    reader.J0()
                }
                // Null for "list_answer" fails immediately; an empty array is accepted.
                0 -> answerList = listOfVerazAnswerAdapter.fromJson(reader) ?: throw c_2.x("answerList", "list_answer", reader)
                1 -> ticket = stringAdapter.fromJson(reader) ?: throw c_2.x("ticket", "ticket", reader)
            }
        }
        reader.o()
        // Both fields are required; a missing key fails here after the whole object is read.
        return AlsalorVerazRequest(
                answerList = answerList ?: throw c_2.o("answerList", "list_answer", reader),
                ticket = ticket ?: throw c_2.o("ticket", "ticket", reader)
        )
    }

    override fun toJson(writer: q_2, alsalorVerazRequest: AlsalorVerazRequest?) {
        if (alsalorVerazRequest == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.i()
        // Fields are written in declared order; readers match by key, so order in input does not
        // matter.
        writer.G("list_answer")
        listOfVerazAnswerAdapter.toJson(writer, alsalorVerazRequest.answerList)
        writer.G("ticket")
        stringAdapter.toJson(writer, alsalorVerazRequest.ticket)
        writer.A()
    }
}
