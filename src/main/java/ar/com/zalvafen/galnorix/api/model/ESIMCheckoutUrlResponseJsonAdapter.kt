/*
 * Maps ESIMCheckoutUrlResponse to a JSON object whose only key is url, while the Kotlin property
 * is named checkoutURL. The reader walks every key, copies a url string, skips anything else and
 * then builds the object. The writer emits the url key from checkoutURL.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ESIMCheckoutUrlResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<ESIMCheckoutUrlResponse>() {
  /**
   * Options pre-encodes the key, so selectName returns 0 for url and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("url")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "checkoutURL")

  override fun toString(): String = "GeneratedJsonAdapter(ESIMCheckoutUrlResponse)"

  override fun fromJson(reader: JsonReader): ESIMCheckoutUrlResponse {
    var checkoutURL: String? = ""
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The error names both the property and the JSON key, so an explicit null url reports
        // checkoutURL and url.
        0 -> checkoutURL = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("checkoutURL",
            "url", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ESIMCheckoutUrlResponse(
        checkoutURL = checkoutURL ?: ""
    )
  }

  override fun toJson(writer: JsonWriter, value: ESIMCheckoutUrlResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value.checkoutURL)
    writer.endObject()
  }
}
