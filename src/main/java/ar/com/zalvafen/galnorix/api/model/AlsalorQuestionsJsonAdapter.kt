/*
 * Turns JSON objects into AlsalorQuestions and back, using Moshi's streaming reader and writer.
 * Reading matches each key against a fixed option table and hands the value to a per-field adapter
 * taken from the shared Moshi instance. The object is built only after the closing brace, so the
 * keys may come in any order but both must appear.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Adapter for AlsalorQuestions; the Kotlin name "questions" differs from the JSON key
 * "list_questions".
 */
class AlsalorQuestionsJsonAdapter(moshi: Moshi) : JsonAdapter<AlsalorQuestions>() {
    /**
     * These indexes are the cases in fromJson: 0 is ticket and 1 is list_questions. Reordering
     * this list without reordering the cases would mix up the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ticket", "list_questions")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "ticket")
    private val listOfVerazQuestionAdapter: JsonAdapter<List<VerazQuestion>> = moshi.adapter(Types.newParameterizedType(List::class.java, VerazQuestion::class.java), emptySet(), "questions")

    override fun toString(): String = StringBuilder(40).append("GeneratedJsonAdapter(").append("AlsalorQuestions").append(')').toString()

    override fun fromJson(reader: JsonReader): AlsalorQuestions {
        reader.beginObject()
        var ticket: String? = null
        var questions: List<VerazQuestion>? = null
        // Unknown keys are skipped, and a repeated known key overwrites the earlier value, so the
        // last one wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here, while an absent key fails only after the loop.
                0 -> ticket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ticket", "ticket", reader)
                1 -> questions = listOfVerazQuestionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questions", "list_questions", reader)
            }
        }
        reader.endObject()
        return AlsalorQuestions(
                ticket = ticket ?: throw Util.missingProperty("ticket", "ticket", reader),
                questions = questions ?: throw Util.missingProperty("questions", "list_questions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, alsalorQuestions: AlsalorQuestions?) {
        if (alsalorQuestions == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("ticket")
        stringAdapter.toJson(writer, alsalorQuestions.ticket)
        writer.name("list_questions")
        listOfVerazQuestionAdapter.toJson(writer, alsalorQuestions.questions)
        writer.endObject()
    }
}
