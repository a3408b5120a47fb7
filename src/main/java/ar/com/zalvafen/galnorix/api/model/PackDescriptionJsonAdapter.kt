/*
 * Converts PackDescription to and from a JSON object whose one required key is "description".
 * fromJson skips other keys and rejects a JSON null at once and an absent key after endObject;
 * toJson always writes the key back.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PackDescriptionJsonAdapter(moshi: Moshi) : JsonAdapter<PackDescription>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "description")

  override fun toString(): String = "GeneratedJsonAdapter(PackDescription)"

  override fun fromJson(reader: JsonReader): PackDescription {
    var description: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If "description" appears twice, as in {"description":"a","description":"b"}, each read
        // overwrites the local, so the result holds "b".
        0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object {} reaches this point with description still null and throws
    // missingProperty.
    return PackDescription(
        description = description ?: throw Util.missingProperty("description", "description", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PackDescription?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.endObject()
  }
}
