/*
 * Reads and writes ProcessResponse as a JSON object whose mac_address and uuid keys both hold
 * strings. fromJson gathers each value into a nullable local while scanning, then builds the
 * object after endObject, so keys may come in any order and a repeated key keeps its last value.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProcessResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ProcessResponse>() {
  /**
   * selectName returns the index in this list, so 0 is mac_address and 1 is uuid; reorder it only
   * together with the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mac_address", "uuid")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "mac")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ProcessResponse").append(')') }

  override fun fromJson(reader: JsonReader): ProcessResponse {
    var mac: String? = null
    var uuid: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull here, while an absent key is caught later by
        // missingProperty.
        0 -> mac = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mac", "mac_address",
            reader)
        1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ProcessResponse(
        mac = mac ?: throw Util.missingProperty("mac", "mac_address", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ProcessResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mac_address")
    stringAdapter.toJson(writer, value_.mac)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.endObject()
  }
}
