/*
 * Reads and writes ESIMCheckOrderResponse as a JSON object with one key, valid, using the Boolean
 * adapter obtained from Moshi. Other keys are skipped, both name and value. A missing key leaves
 * false, while an explicit null value throws instead of falling back.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ESIMCheckOrderResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ESIMCheckOrderResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("valid")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "valid")

  override fun toString(): String = "GeneratedJsonAdapter(ESIMCheckOrderResponse)"

  override fun fromJson(reader: JsonReader): ESIMCheckOrderResponse {
    var valid: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If valid appears twice, the last value wins, because each match reassigns this variable.
        0 -> valid = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valid", "valid",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ESIMCheckOrderResponse(
        valid = valid ?: false
    )
  }

  override fun toJson(writer: JsonWriter, value: ESIMCheckOrderResponse?) {
    if (value == null) {
      // A null top-level value is rejected here; callers that need JSON null must wrap the adapter
      // with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("valid")
    booleanAdapter.toJson(writer, value.valid)
    writer.endObject()
  }
}
