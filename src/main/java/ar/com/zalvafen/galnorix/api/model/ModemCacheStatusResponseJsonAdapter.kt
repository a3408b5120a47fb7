/*
 * Converts ModemCacheStatusResponse to and from a JSON object with one required key, "status", and
 * hands the nested value to whatever adapter Moshi supplies for ModemCacheStatus. Reading matches
 * names through the options table and skips unknown keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ModemCacheStatusResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ModemCacheStatusResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("status")

  private val modemCacheStatusAdapter: JsonAdapter<ModemCacheStatus> =
      moshi.adapter(ModemCacheStatus::class.java, emptySet(), "status")

  /**
   * Capacity 46 is the exact length of the text built: 21 for the prefix, 24 for the class name
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("ModemCacheStatusResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ModemCacheStatusResponse {
    var status: ModemCacheStatus? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here, while an absent key fails later with missingProperty;
        // a repeated key keeps its last value.
        0 -> status = modemCacheStatusAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("status", "status", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ModemCacheStatusResponse(
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ModemCacheStatusResponse?) {
    // Null input is rejected rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    modemCacheStatusAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
