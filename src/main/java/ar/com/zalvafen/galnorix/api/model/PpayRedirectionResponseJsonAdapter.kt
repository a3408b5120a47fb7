/*
 * Reads and writes PpayRedirectionResponse as a JSON object with string values under "id" and
 * "url". Any other keys are skipped while reading, and both keys are always written in that order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class PpayRedirectionResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PpayRedirectionResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "url")

  /**
   * A single String adapter, looked up once, serves both properties.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("PpayRedirectionResponse").append(')') }

  override fun fromJson(reader: JsonReader): PpayRedirectionResponse {
    var id: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for either key throws here; a later duplicate key overwrites an
        // earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked id first, so when both are absent the error names id.
    return PpayRedirectionResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PpayRedirectionResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
