package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PackCampaignVoiceJsonAdapter(moshi: Moshi) : JsonAdapter<PackCampaignVoice>() {
  /**
   * Order must match the when branches in fromJson: selectName returns the index into this list,
   * and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "priority",
      "title", "message", "actions", "flow", "item_id")

  /**
   * Shared by id, title, message and itemId; "id" only labels error messages.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "priority")

  private val nullableActionButtonAdapter: JsonAdapter<ActionButton?> =
      moshi.adapter(ActionButton::class.java, emptySet(), "actions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "flow")

  /**
   * 35 is only the builder's initial capacity.
   */
  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("PackCampaignVoice").append(')') }

  /**
   * Missing required fields throw after endObject; an explicit null in a required field throws
   * while reading it. Duplicate keys keep the last value.
   */
  override fun fromJson(reader: JsonReader): PackCampaignVoice {
    var id: String? = null
    var priority: Int? = null
    var title: String? = null
    var message: String? = null
    var actions: ActionButton? = null
    var flow: String? = null
    var itemId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
            "priority", reader)
        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)
        3 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        4 -> actions = nullableActionButtonAdapter.fromJson(reader)
        5 -> flow = nullableStringAdapter.fromJson(reader)
        6 -> itemId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("itemId",
            "item_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value keeps the reader in step for unknown keys, including
          // nested objects or arrays.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PackCampaignVoice(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        actions = actions,
        flow = flow,
        itemId = itemId ?: throw Util.missingProperty("itemId", "item_id", reader)
    )
  }

  /**
   * A null value is refused here; callers needing nullable values use nullSafe(). All seven names
   * are always emitted.
   */
  override fun toJson(writer: JsonWriter, value_: PackCampaignVoice?) {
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
    writer.name("actions")
    nullableActionButtonAdapter.toJson(writer, value_.actions)
    writer.name("flow")
    nullableStringAdapter.toJson(writer, value_.flow)
    writer.name("item_id")
    stringAdapter.toJson(writer, value_.itemId)
    writer.endObject()
  }
}
