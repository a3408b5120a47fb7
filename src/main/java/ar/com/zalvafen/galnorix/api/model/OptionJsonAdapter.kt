/*
 * Converts Option to and from a JSON object with the keys description and id, both read and
 * written through one Moshi String adapter. fromJson collects each key into a nullable local, then
 * builds the Option only after the object closes, so both keys must be present and non-null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OptionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Option>() {
  private val options: JsonReader.Options = JsonReader.Options.of("description", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  /**
   * Keys may come in any order and unknown keys are skipped; a repeated key keeps its last value.
   * For example, an object holding only id raises a missing description error after endObject.
   */
  public override fun fromJson(reader: JsonReader): Option {
    var description: String? = null
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Option(description = description ?: throw Util.missingProperty("description",
        "description", reader), id = id ?: throw Util.missingProperty("id", "id", reader))
  }

  public override fun toJson(writer: JsonWriter, value_: Option?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * Capacity 28 equals the length of the returned text.
   */
  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter").append('(').append("Option").append(')') }
}
