/*
 * Reads and writes the outer response object, whose one key, questions, holds a nested object
 * decoded by the AlsalorQuestions adapter that Moshi supplies. Parsing walks the keys, delegates
 * the nested value, ignores anything else and builds the wrapper after the closing brace. Writing
 * emits the single key back.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Adapter for AlsalorVerazQuestionsResponse, which wraps one nested AlsalorQuestions under
 * "questions".
 */
class AlsalorVerazQuestionsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AlsalorVerazQuestionsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("questions")
    private val alsalorQuestionsAdapter: JsonAdapter<AlsalorQuestions> = moshi.adapter(AlsalorQuestions::class.java, emptySet(), "responseQuestions")

    override fun toString(): String = StringBuilder(53).append("GeneratedJsonAdapter(").append("AlsalorVerazQuestionsResponse").append(')').toString()

    override fun fromJson(reader: JsonReader): AlsalorVerazQuestionsResponse {
        reader.beginObject()
        var responseQuestions: AlsalorQuestions? = null
        // Any key other than questions is skipped along with its whole value, nested objects
        // included, and a repeated questions key keeps the last one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> responseQuestions = alsalorQuestionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responseQuestions", "questions", reader)
            }
        }
        reader.endObject()
        // A body with no questions key reaches here with null and throws, passing both the Kotlin
        // and JSON names.
        return AlsalorVerazQuestionsResponse(responseQuestions ?: throw Util.missingProperty("responseQuestions", "questions", reader))
    }

    override fun toJson(writer: JsonWriter, alsalorVerazQuestionsResponse: AlsalorVerazQuestionsResponse?) {
        if (alsalorVerazQuestionsResponse == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("questions")
        alsalorQuestionsAdapter.toJson(writer, alsalorVerazQuestionsResponse.responseQuestions)
        writer.endObject()
    }
}
