/*
 * Reads and writes PostLoginUpdateResponse as a JSON object holding "should_refresh", using
 * Moshi's Boolean adapter for the value and skipping any other keys while reading.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PostLoginUpdateResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostLoginUpdateResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("should_refresh")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "shouldRefreshData")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PostLoginUpdateResponse").append(')') }

  override fun fromJson(reader: JsonReader): PostLoginUpdateResponse {
    // Nullable so a missing key can be told apart from false; it stays null only when the key
    // never appears, and the check after the loop then throws.
    var shouldRefreshData: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null value throws immediately rather than being read as false.
        0 -> shouldRefreshData = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("shouldRefreshData", "should_refresh", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PostLoginUpdateResponse(
        shouldRefreshData = shouldRefreshData ?:
            throw Util.missingProperty("shouldRefreshData", "should_refresh", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PostLoginUpdateResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("should_refresh")
    // The flag is written even when false, so the key is always present in the output.
    booleanAdapter.toJson(writer, value_.shouldRefreshData)
    writer.endObject()
  }
}
