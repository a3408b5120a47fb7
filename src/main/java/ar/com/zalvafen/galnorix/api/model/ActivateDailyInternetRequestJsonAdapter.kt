/*
 * Moshi adapter for a JSON object with the single string key "product". The field is required in
 * both directions: fromJson throws on a missing key or on a null value, and toJson throws on a
 * null request.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActivateDailyInternetRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ActivateDailyInternetRequest>() {

  private val options: JsonReader.Options = JsonReader.Options.of("product")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "product")

  override fun toString(): String =
      buildString(50) { append("GeneratedJsonAdapter(").append("ActivateDailyInternetRequest").append(')') }

  override fun fromJson(reader: JsonReader): ActivateDailyInternetRequest = reader.run {
    beginObject()
    var product: String? = null
    while (hasNext()) {
      when (selectName(options)) {
      // An explicit JSON null is rejected here rather than stored.
      0 -> product = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("product", "product", reader)
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // Throws when the object had no "product" key at all, for example {}.
    ActivateDailyInternetRequest(product ?: throw Util.missingProperty("product", "product", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: ActivateDailyInternetRequest?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
    name("product")
    stringAdapter.toJson(writer, value_.product)
    endObject()
    }
}
