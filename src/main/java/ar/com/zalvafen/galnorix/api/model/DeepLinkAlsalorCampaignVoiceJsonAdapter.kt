/*
 * Converts between JSON objects and DeepLinkAlsalorCampaignVoice using Moshi. The constructor gets
 * one delegate adapter per value type from the given Moshi instance, and both directions reuse
 * these adapters. fromJson matches each name against a fixed options table and collects values
 * into locals before it builds the object. toJson writes the seven properties back in the same
 * name order. id, priority, title and message are required and non-null, while actions, flow and
 * info may be absent or null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeepLinkAlsalorCampaignVoiceJsonAdapter(moshi: Moshi) : JsonAdapter<DeepLinkAlsalorCampaignVoice>() {
  /**
   * The order of names here sets the index that selectName returns, so "title" is 2 and "info" is
   * 6. It must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "priority",
      "title", "message", "actions", "flow", "info")

  /**
   * One String adapter serves id, title and message alike.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "priority")

  /**
   * These three adapters are the only ones whose null results are stored without a check.
   */
  private val nullableActionButtonAdapter: JsonAdapter<ActionButton?> =
      moshi.adapter(ActionButton::class.java, emptySet(), "actions")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "flow")

  private val nullableAlsalorInfoAdapter: JsonAdapter<AlsalorInfo?> =
      moshi.adapter(AlsalorInfo::class.java, emptySet(), "info")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("DeepLinkAlsalorCampaignVoice").append(')') }

  override fun fromJson(reader: JsonReader): DeepLinkAlsalorCampaignVoice {
    var id: String? = null
    var priority: Int? = null
    var title: String? = null
    var message: String? = null
    var actions: ActionButton? = null
    var flow: String? = null
    var info: AlsalorInfo? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // An unrecognised name gives -1 and its value is skipped, so
      // {"id":"a","priority":2,"title":"t","message":"m","x":1} yields a voice with actions, flow
      // and info null. A repeated name overwrites the earlier value.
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
        6 -> info = nullableAlsalorInfoAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The required checks run only after endObject, so a missing id is reported once the whole
    // object has been read.
    return DeepLinkAlsalorCampaignVoice(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader),
        actions = actions,
        flow = flow,
        info = info
        )
  }

  override fun toJson(writer: JsonWriter, value_: DeepLinkAlsalorCampaignVoice?) {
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
