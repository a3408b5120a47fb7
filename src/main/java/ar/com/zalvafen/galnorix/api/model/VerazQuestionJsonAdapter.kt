/*
 * Maps VerazQuestion to and from a JSON object with the keys code_question, question and
 * list_answers. Each key has its own adapter: a non-null string adapter, a nullable one, and a
 * list adapter that hands each element to whatever adapter moshi supplies for AnswerOption.
 * fromJson fills locals while scanning the keys and checks the required ones after the object
 * ends. toJson writes the three keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class VerazQuestionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<VerazQuestion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code_question", "question",
      "list_answers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "questionCode")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "questionName")

  /**
   * It is built from a parameterized List<AnswerOption> type, so the elements are read and written
   * as AnswerOption.
   */
  private val listOfAnswerOptionAdapter: JsonAdapter<List<AnswerOption>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, AnswerOption::class.java),
      emptySet(), "answerOptions")

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("VerazQuestion").append(')')
  }

  override fun fromJson(reader: JsonReader): VerazQuestion {
    var questionCode: String? = null
    var questionName: String? = null
    var answerOptions: List<AnswerOption>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> questionCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionCode",
            "code_question", reader)
        // There is no null check here, so an explicit null or a missing question key both leave
        // questionName null and never throw.
        1 -> questionName = nullableStringAdapter.fromJson(reader)
        // An empty array is accepted and gives an empty list; only null or a missing key throws.
        2 -> answerOptions = listOfAnswerOptionAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("answerOptions", "list_answers", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerazQuestion(
        questionCode = questionCode ?: throw Util.missingProperty("questionCode", "code_question",
            reader),
        questionName = questionName,
        answerOptions = answerOptions ?: throw Util.missingProperty("answerOptions", "list_answers",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerazQuestion?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code_question")
    stringAdapter.toJson(writer, value_.questionCode)
    writer.name("question")
    nullableStringAdapter.toJson(writer, value_.questionName)
    writer.name("list_answers")
    listOfAnswerOptionAdapter.toJson(writer, value_.answerOptions)
    writer.endObject()
  }
}
