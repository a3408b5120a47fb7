/*
 * Maps AutoPayResponse to and from a JSON object whose only known key is "id", using the Moshi
 * String adapter. Reading skips every other key and throws when id is null or absent. Writing
 * emits only the id.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AutoPayResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AutoPayResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  override fun toString(): String = "GeneratedJsonAdapter(" + "AutoPayResponse" + ")"

  override fun fromJson(reader: JsonReader): AutoPayResponse {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A present but null id fails here. An absent id gets through the loop and then fails
          // with missingProperty when the object is built.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader in step, so that hasNext and
          // selectName see the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AutoPayResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AutoPayResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
