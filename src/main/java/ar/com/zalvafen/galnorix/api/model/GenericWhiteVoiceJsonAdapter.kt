/*
 * Converts GenericWhiteVoice to and from a JSON object with Moshi. Its keys and rules are the same
 * as the GENERIC adapter's, and only the target class differs. fromJson collects id, priority,
 * title, message and flow into nullable locals in one pass over the keys. It then constructs the
 * voice, which sets its own type and status. The four required fields throw on JSON null or
 * absence, and flow may be null or missing. toJson writes the same five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenericWhiteVoiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenericWhiteVoice>() {
  /**
   * Each name's position is the index selectName returns, which the when branches 0 to 4 depend
   * on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "priority", "title",
      "message", "flow")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "priority")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "flow")

  /**
   * 39 is 21 characters for "GeneratedJsonAdapter(", 17 for "GenericWhiteVoice" and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GenericWhiteVoice").append(')') }

  override fun fromJson(reader: JsonReader): GenericWhiteVoice {
    var id: String? = null
    var priority: Int? = null
    var title: String? = null
    var message: String? = null
    var flow: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
            "priority", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        // flow is the only field read with the nullable adapter, so a JSON null here is kept as
        // null instead of throwing.
        4 -> flow = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value are both consumed so the next hasNext call sees the following
          // key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, and missingProperty reports it here;
    // duplicated keys have already overwritten one another by this point.
    return GenericWhiteVoice(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        flow = flow
        )
  }

  override fun toJson(writer: JsonWriter, value_: GenericWhiteVoice?) {
    if (value_ == null) {
      // Writing a null GenericWhiteVoice requires wrapping this adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("flow")
    // A null flow is written as JSON null and may be omitted along with its name when the writer
    // does not serialize nulls.
    nullableStringAdapter.toJson(writer, value_.flow)
    writer.endObject()
  }
}
