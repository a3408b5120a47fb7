/*
 * Maps OtpLinesResponse to and from a JSON object whose keys lines, active_lines and contact_id
 * feed the properties lines, activeLine and contactId. Each key has its own delegate adapter taken
 * from Moshi: a List of Line, a Boolean and a String. fromJson fills nullable locals while
 * scanning, then builds the response after endObject; toJson writes the three keys in fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OtpLinesResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OtpLinesResponse>() {
  /**
   * Index order here must match the when branches in fromJson: 0 lines, 1 active_lines, 2
   * contact_id.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lines", "active_lines",
      "contact_id")

  private val listOfLineAdapter: JsonAdapter<List<Line>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Line::class.java), emptySet(),
      "lines")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "activeLine")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "contactId")

  /**
   * A key given as JSON null throws an unexpected-null error naming both the property and the JSON
   * key; a key never seen throws a missing-property error once the object is closed. Unknown keys
   * are skipped, and a repeated key keeps its last value.
   */
  public override fun fromJson(reader: JsonReader): OtpLinesResponse {
    var lines: List<Line>? = null
    var activeLine: Boolean? = null
    var contactId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lines = listOfLineAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lines", "lines",
            reader)
        1 -> activeLine = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("activeLine",
            "active_lines", reader)
        2 -> contactId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contactId",
            "contact_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OtpLinesResponse(lines = lines ?: throw Util.missingProperty("lines", "lines", reader),
        activeLine = activeLine ?: throw Util.missingProperty("activeLine", "active_lines",
        reader), contactId = contactId ?: throw Util.missingProperty("contactId", "contact_id",
        reader))
  }

  public override fun toJson(writer: JsonWriter, value_: OtpLinesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lines")
    listOfLineAdapter.toJson(writer, value_.lines)
    writer.name("active_lines")
    booleanAdapter.toJson(writer, value_.activeLine)
    writer.name("contact_id")
    stringAdapter.toJson(writer, value_.contactId)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter").append('(').append("OtpLinesResponse").append(')') }
}
