/*
 * Converts RequestOtpCodeBody to and from a JSON object whose four string fields are all required,
 * with the property serviceId carried under the key service_id. fromJson gathers each field into a
 * nullable local while walking the object and builds the result only after endObject. As a result,
 * a missing key and an explicit null both fail, each with its own error. toJson writes the same
 * four keys in a fixed order, and both directions share one String adapter obtained from Moshi.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [RequestOtpCodeBody].
 *
 * @constructor Creates a new [RequestOtpCodeBody] JsonAdapter, using the given [moshi] instance for
 * any J(ava)Types therein.
 */
public class RequestOtpCodeBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RequestOtpCodeBody>() {
  /**
   * The position of each name is the index selectName returns in fromJson, so 0 means target and 3
   * means service_id; reordering this list means reordering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "target",
      "type",
      "channel",
      "service_id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "target")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("RequestOtpCodeBody").append(')') }

  override fun fromJson(reader: JsonReader): RequestOtpCodeBody {
    var target: String? = null
    var type: String? = null
    var channel: String? = null
    var serviceId: String? = null

    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> target = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("target",
            "target", reader)
        1 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        2 -> channel = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("channel",
            "channel", reader)
        3 -> serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId",
            "service_id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A local still null here was never seen; with only target and type present, the check on
    // channel throws first.
    return RequestOtpCodeBody(
        target = target ?: throw Util.missingProperty("target", "target", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        channel = channel ?: throw Util.missingProperty("channel", "channel", reader),
        serviceId = serviceId ?: throw Util.missingProperty("serviceId", "service_id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RequestOtpCodeBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("target")
    stringAdapter.toJson(writer, value.target)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("channel")
    stringAdapter.toJson(writer, value.channel)
    writer.name("service_id")
    stringAdapter.toJson(writer, value.serviceId)
    writer.endObject()
  }
}
