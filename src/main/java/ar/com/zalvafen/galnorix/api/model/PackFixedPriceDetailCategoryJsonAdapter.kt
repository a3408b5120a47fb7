/*
 * Reads and writes PackFixedPriceDetailCategory as a JSON object with the required keys "id",
 * "name" and "selected". fromJson stores each recognised value in a nullable local and skips any
 * other key with its value. After endObject it builds the object, throwing missingProperty for the
 * first absent key in id, name, selected order; toJson writes the three keys in that same order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PackFixedPriceDetailCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<PackFixedPriceDetailCategory>() {
  /**
   * Indices 0, 1 and 2 here must line up with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "selected")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "selected")

  override fun toString(): String = "GeneratedJsonAdapter(PackFixedPriceDetailCategory)"

  override fun fromJson(reader: JsonReader): PackFixedPriceDetailCategory {
    var id: String? = null
    var name: String? = null
    var selected: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        // There is no default: {"id":"1","name":"n"} throws missingProperty for "selected", and
        // "selected": null throws here.
        2 -> selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected", "selected", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run in argument order, so with both id and name absent the error
    // names id.
    return PackFixedPriceDetailCategory(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        selected = selected ?: throw Util.missingProperty("selected", "selected", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PackFixedPriceDetailCategory?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
