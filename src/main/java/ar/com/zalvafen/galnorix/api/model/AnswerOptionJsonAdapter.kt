/*
 * Converts AnswerOption to and from JSON, the same way Moshi's generated adapters do. fromJson
 * walks the object's keys in any order and matches each one against the options table by index.
 * Both fields must be present with non-null strings, otherwise it throws. toJson writes the two
 * keys in a fixed order through one shared String adapter.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AnswerOptionJsonAdapter(moshi: Moshi) : JsonAdapter<AnswerOption>() {

    /**
     * The index order here matches the branches in fromJson: 0 is code_answer and 1 is answer.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("code_answer", "answer")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "answerCode")

    override fun toString(): String = "GeneratedJsonAdapter(" + "AnswerOption" + ')'

    override fun fromJson(reader: JsonReader): AnswerOption {
        var answerCode: String? = null
        var answerName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key outside options, so extra keys are skipped instead
            // of failing the parse.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> answerCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerCode", "code_answer", reader)
                1 -> answerName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerName", "answer", reader)
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, which raises missingProperty here. An
        // explicit JSON null has already failed earlier with unexpectedNull.
        return AnswerOption(
                answerCode = answerCode ?: throw Util.missingProperty("answerCode", "code_answer", reader),
                answerName = answerName ?: throw Util.missingProperty("answerName", "answer", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AnswerOption?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code_answer")
        stringAdapter.toJson(writer, value_.answerCode)
        writer.name("answer")
        stringAdapter.toJson(writer, value_.answerName)
        writer.endObject()
    }
}
