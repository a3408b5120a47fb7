/*
 * Converts CallAlsalorCampaignVoice to and from JSON using adapters fetched once from Moshi; one
 * String adapter serves id, title and message. fromJson reads keys in any order into nullable
 * locals. It checks the required ones only after endObject and passes the rest straight to the
 * constructor. No type key is read or written: options holds no such name, so an incoming type
 * value is skipped like any unknown key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes CallAlsalorCampaignVoice JSON; id, priority, title and message are required
 * and non-null, while actions, flow and info may be absent or null.
 */
class CallAlsalorCampaignVoiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CallAlsalorCampaignVoice>() {
  /**
   * selectName returns each name's index here, matching the when branches 0 to 6 in fromJson;
   * reordering names requires renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "priority", "title",
      "message", "actions", "flow", "info")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "priority")

  private val nullableActionButtonAdapter: JsonAdapter<ActionButton?> =
      moshi.adapter(ActionButton::class.java, emptySet(), "actions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "flow")

  private val nullableAlsalorInfoAdapter: JsonAdapter<AlsalorInfo?> =
      moshi.adapter(AlsalorInfo::class.java, emptySet(), "info")

  /**
   * The capacity is only the initial buffer size; the text comes from the appends.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("CallAlsalorCampaignVoice").append(')') }

  /**
   * For a required key, a JSON null throws unexpectedNull as soon as it is read, while an absent
   * key throws missingProperty after the object is closed. When a key repeats, its last value
   * wins.
   */
  override fun fromJson(reader: JsonReader): CallAlsalorCampaignVoice {
    var id: String? = null
    var priority: Int? = null
    var title: String? = null
    var message: String? = null
    var actions: ActionButton? = null
    var flow: String? = null
    var info: AlsalorInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 ->
          priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority", "priority",
              reader)
        2 ->
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
        3 ->
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
        4 -> actions = nullableActionButtonAdapter.fromJson(reader)
        5 -> flow = nullableStringAdapter.fromJson(reader)
        6 -> info = nullableAlsalorInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Dropping both name and value keeps the reader aligned on the next key, even when the
          // skipped value is a nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CallAlsalorCampaignVoice(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        actions = actions,
        flow = flow,
        info = info
    )
  }

  /**
   * Writes all seven keys in options order, reading id, priority, title, message, actions and flow
   * from the inherited ActionVoice properties and info from this class. A null value throws
   * instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: CallAlsalorCampaignVoice?) {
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
    writer.name("info")
    nullableAlsalorInfoAdapter.toJson(writer, value_.info)
    writer.endObject()
  }
}
