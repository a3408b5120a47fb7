/*
 * Reads and writes PendingRequestRequestor as a JSON object with two required strings, "alias" and
 * "line_number". fromJson reads the keys in any order, skips unknown ones, and checks presence
 * after endObject; toJson writes alias then line_number.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PendingRequestRequestorJsonAdapter(moshi: Moshi) : JsonAdapter<PendingRequestRequestor>() {
  private val options: JsonReader.Options = JsonReader.Options.of("alias", "line_number")

  /**
   * One String adapter reads and writes both alias and lineNumber.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "alias")

  override fun toString(): String = "GeneratedJsonAdapter(PendingRequestRequestor)"

  override fun fromJson(reader: JsonReader): PendingRequestRequestor {
    var alias: String? = null
    var lineNumber: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias", "alias", reader)
        // The snake_case key "line_number" maps to the Kotlin property lineNumber, and the error
        // carries both names, as in unexpectedNull("lineNumber", "line_number").
        1 -> lineNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineNumber", "line_number", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"line_number":"5","alias":"a"} yields alias "a" and lineNumber "5" despite the
    // reversed order.
    return PendingRequestRequestor(
        alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
        lineNumber = lineNumber ?: throw Util.missingProperty("lineNumber", "line_number", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PendingRequestRequestor?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("alias")
    stringAdapter.toJson(writer, value_.alias)
    writer.name("line_number")
    stringAdapter.toJson(writer, value_.lineNumber)
    writer.endObject()
  }
}
