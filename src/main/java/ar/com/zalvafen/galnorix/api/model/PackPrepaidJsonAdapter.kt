/*
 * Reads and writes PackPrepaid as a JSON object with an optional "title" string and an "elements"
 * list of ExtraPrepaidElement. Neither key is required: fromJson skips other keys and fills gaps
 * after endObject, and toJson always writes both keys.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PackPrepaidJsonAdapter(moshi: Moshi) : JsonAdapter<PackPrepaid>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "elements")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * The list type is built with Types.newParameterizedType so Moshi looks up an adapter for
   * List<ExtraPrepaidElement> rather than for a raw List.
   */
  private val nullableListOfExtraPrepaidElementAdapter: JsonAdapter<List<ExtraPrepaidElement>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ExtraPrepaidElement::class.java), emptySet(), "elements")

  override fun toString(): String = "GeneratedJsonAdapter(PackPrepaid)"

  override fun fromJson(reader: JsonReader): PackPrepaid {
    var title: String? = null
    var elements: List<ExtraPrepaidElement>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        // A JSON null under "elements" is accepted here and only replaced afterwards.
        1 -> elements = nullableListOfExtraPrepaidElementAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PackPrepaid(
        title = title,
        elements = elements ?: emptyList()
    )
  }

  override fun toJson(writer: JsonWriter, value_: PackPrepaid?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("elements")
    nullableListOfExtraPrepaidElementAdapter.toJson(writer, value_.elements)
    writer.endObject()
  }
}
