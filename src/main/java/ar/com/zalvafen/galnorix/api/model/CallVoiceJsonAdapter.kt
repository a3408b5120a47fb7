/*
 * Converts CallVoice objects to and from JSON for Moshi, with the property numberToCall stored
 * under the key "click_to_call". fromJson reads keys in any order into local nullable variables
 * and skips unknown keys. It builds the CallVoice only after endObject, throwing if a required key
 * is absent. toJson writes all seven keys in a fixed order. The sub-adapters are obtained from the
 * Moshi instance once, at construction, and reused on every call.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class CallVoiceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CallVoice>() {
  /**
   * selectName returns an index into this list, so the when branches below rely on this key order;
   * reordering keys means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "priority", "title",
      "message", "actions", "flow", "click_to_call")

  /**
   * One non-null String adapter serves id, title, message and click_to_call.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "priority")

  /**
   * actions and flow use nullable adapters, so an explicit JSON null gives null instead of an
   * error.
   */
  private val nullableActionButtonAdapter: JsonAdapter<ActionButton?> =
      moshi.adapter(ActionButton::class.java, emptySet(), "actions")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "flow")

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("CallVoice").append(')')
  }

  override fun fromJson(reader: JsonReader): CallVoice {
    var id: String? = null
    var priority: Int? = null
    var title: String? = null
    var message: String? = null
    var actions: ActionButton? = null
    var flow: String? = null
    var numberToCall: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for a required key throws here at once, for example "title": null,
        // while a key that is simply absent fails only after the loop.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
            "priority", reader)

        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)

        3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)

        // actions has no null check, so an absent or null value leaves it null.
        4 -> actions = nullableActionButtonAdapter.fromJson(reader)
        5 -> flow = nullableStringAdapter.fromJson(reader)
        // The error names both the Kotlin property numberToCall and the JSON key click_to_call,
        // because they differ.
        6 -> numberToCall = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "numberToCall", "click_to_call", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be consumed so that the reader is positioned at the
          // next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked only here, in declaration order, so the first missing one in
    // that order is reported.
    return CallVoice(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        actions = actions,
        flow = flow,
        numberToCall = numberToCall ?: throw Util.missingProperty("numberToCall", "click_to_call",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CallVoice?) {
    if (value == null) {
      // A null top-level value is rejected; callers that need null must wrap the adapter in
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("priority")
    intAdapter.toJson(writer, value.priority)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    // actions and flow are passed to their adapters even when null; whether a null pair is emitted
    // depends on the writer's serializeNulls setting.
    writer.name("actions")
    nullableActionButtonAdapter.toJson(writer, value.actions)
    writer.name("flow")
    nullableStringAdapter.toJson(writer, value.flow)
    writer.name("click_to_call")
    stringAdapter.toJson(writer, value.numberToCall)
    writer.endObject()
  }
}
