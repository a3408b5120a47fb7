package ar.com.zalvafen.galnorix.api.model

import do_.p0_2
import tk.h_2
import tk.k_2
import tk.q_2
import tk.t_2
import vk.c_2

/**
 * Adapter for AlsalorVerazQuestionsResponse, which wraps one nested AlsalorQuestions under
 * "questions".
 */
class AlsalorVerazQuestionsResponseJsonAdapter(moshi: t_2) : h_2<AlsalorVerazQuestionsResponse>() {
    private val options: k_2.a_2 = k_2.a_2.a("questions")
    private val alsalorQuestionsAdapter: h_2<AlsalorQuestions> = moshi.f(AlsalorQuestions::class.java, p0_2.e(), "responseQuestions")

    override fun toString(): String = StringBuilder(53).append("GeneratedJsonAdapter(").append("AlsalorVerazQuestionsResponse").append(')').toString()

    override fun fromJson(reader: k_2): AlsalorVerazQuestionsResponse {
        reader.e()
        var responseQuestions: AlsalorQuestions? = null
        while (reader.z()) {
            when (reader.t0(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values, so only "questions" is read.
                    reader.H0()
                    reader.J0()
                }
                // The nested object is parsed by its own adapter, which enforces its own required
                // fields.
                0 -> responseQuestions = alsalorQuestionsAdapter.fromJson(reader) ?: throw c_2.x("responseQuestions", "questions", reader)
            }
        }
        reader.o()
        // Fails if "questions" never appeared in the object.
        return AlsalorVerazQuestionsResponse(responseQuestions ?: throw c_2.o("responseQuestions", "questions", reader))
    }

    override fun toJson(writer: q_2, alsalorVerazQuestionsResponse: AlsalorVerazQuestionsResponse?) {
        if (alsalorVerazQuestionsResponse == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.i()
        writer.G("questions")
        alsalorQuestionsAdapter.toJson(writer, alsalorVerazQuestionsResponse.responseQuestions)
        writer.A()
    }
}
