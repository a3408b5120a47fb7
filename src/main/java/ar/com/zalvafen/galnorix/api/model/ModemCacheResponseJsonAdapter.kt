/*
 * Converts ModemCacheResponse to and from a JSON object whose only recognised key is mac. fromJson
 * skips every other key, rejects a JSON null mac at once and reports a missing mac once the object
 * ends. toJson writes the object back with just the mac key.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class ModemCacheResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ModemCacheResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("mac")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "mac")

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ModemCacheResponse").append(')') }

  public override fun fromJson(reader: JsonReader): ModemCacheResponse {
    // mac stays null until its key is read, so a null after the loop means the key never appeared.
    var mac: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> mac = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mac", "mac",
            reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ModemCacheResponse(
        mac = mac ?: throw Util.missingProperty("mac", "mac", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ModemCacheResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mac")
    stringAdapter.toJson(writer, value_.mac)
    writer.endObject()
  }
}
