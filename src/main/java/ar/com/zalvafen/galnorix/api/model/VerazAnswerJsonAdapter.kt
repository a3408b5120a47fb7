/*
 * Reads and writes VerazAnswer as a JSON object keyed code_question and code_answer. fromJson
 * collects both strings into nullable locals while scanning the keys and skips unknown ones. It
 * checks for missing keys only after the object ends. toJson writes the two keys in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class VerazAnswerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerazAnswer>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code_question", "code_answer")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "questionCode")

  /**
   * The capacity 33 is the exact length of "GeneratedJsonAdapter(VerazAnswer)": 21 + 11 + 1.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("VerazAnswer").append(')')
  }

  override fun fromJson(reader: JsonReader): VerazAnswer {
    var questionCode: String? = null
    var answerCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is code_question and 1 is code_answer, following options; -1 means the key matched
      // neither.
      when (reader.selectName(options)) {
        0 -> questionCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionCode",
            "code_question", reader)
        1 -> answerCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerCode",
            "code_answer", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches this point with both locals null, so it throws for questionCode
    // first.
    return VerazAnswer(
        questionCode = questionCode ?: throw Util.missingProperty("questionCode", "code_question",
            reader),
        answerCode = answerCode ?: throw Util.missingProperty("answerCode", "code_answer", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerazAnswer?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code_question")
    stringAdapter.toJson(writer, value_.questionCode)
    writer.name("code_answer")
    stringAdapter.toJson(writer, value_.answerCode)
    writer.endObject()
  }
}
