/*
 * Converts GenericVoice to and from a JSON object with Moshi using five constructor values: id,
 * priority, title, message and flow. fromJson walks the keys once and stores each value in a
 * nullable local. After endObject it builds the voice, whose constructor supplies the type and
 * status itself. id, priority, title and message are required and may not be JSON null, while flow
 * is optional and may be null. toJson always writes all five keys in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GenericVoiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenericVoice>() {
  /**
   * selectName returns the index into this list, so the order must match the when branches 0 to 4.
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
   * 34 is 21 characters for "GeneratedJsonAdapter(", 12 for "GenericVoice" and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GenericVoice").append(')') }

  override fun fromJson(reader: JsonReader): GenericVoice {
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
        // Unlike the other fields, flow accepts a JSON null, and an absent flow is simply left as
        // null.
        4 -> flow = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped along with their values, so extra fields in the payload do
          // not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required keys are checked only after the whole object has been read, so a repeated key keeps
    // its last value.
    return GenericVoice(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        flow = flow
        )
  }

  override fun toJson(writer: JsonWriter, value_: GenericVoice?) {
    if (value_ == null) {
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
    // A null flow goes through the nullable adapter as JSON null, which Moshi's writer drops
    // together with the name unless it is set to serialize nulls.
    nullableStringAdapter.toJson(writer, value_.flow)
    writer.endObject()
  }
}
