/*
 * Converts VerifiedDevice to and from a JSON object whose one known key, deviceId, must hold a
 * non-null string. fromJson matches each name against options and reads the value through
 * stringAdapter, skipping any other name and its value. toJson writes the single property back.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerifiedDeviceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerifiedDevice>() {

  private val options: JsonReader.Options = JsonReader.Options.of("deviceId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceId")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("VerifiedDevice").append(')') }

  override fun fromJson(reader: JsonReader): VerifiedDevice {
    var deviceId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails here at once, while an absent key is caught only after the object
        // closes.
        0 -> deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
            "deviceId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VerifiedDevice(
        deviceId = deviceId ?: throw Util.missingProperty("deviceId", "deviceId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerifiedDevice?) {
    // Null is rejected instead of written as JSON null, so nullable callers must wrap the adapter
    // as the message says.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceId")
    stringAdapter.toJson(writer, value_.deviceId)
    writer.endObject()
  }
}
