/*
 * Converts ExtraDetailCategory objects to and from JSON objects with the keys id, name and
 * selected, using Moshi's string and boolean adapters for the values. fromJson reads the object
 * once, stores each known key in a nullable local, and builds the instance only after endObject,
 * so all three keys are required and none may be null. toJson writes the same three keys back in a
 * fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


class ExtraDetailCategoryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtraDetailCategory>() {
  /**
   * selectName returns a key's position in this list, so this order must match the when branches
   * in fromJson: id is 0, name is 1 and selected is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "selected")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "selected")

  /**
   * The capacity of 41 is the exact length of the result: 21 characters for the prefix, 19 for the
   * type name and 1 for the closing parenthesis.
   */
  override fun toString(): String = StringBuilder(41)
    .append("GeneratedJsonAdapter(").append("ExtraDetailCategory").append(')').toString()

  override fun fromJson(reader: JsonReader): ExtraDetailCategory {
    var id_: String? = null
    var name_: String? = null
    var selected_: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If a key appears twice, the last value wins; an explicit JSON null fails here, before
          // construction is attempted.
          id_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          selected_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
              "selected", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty object fails at id, the first check, with a missing-property error.
    return ExtraDetailCategory(
        id = id_ ?: throw Util.missingProperty("id", "id", reader),
        name = name_ ?: throw Util.missingProperty("name", "name", reader),
        selected = selected_ ?: throw Util.missingProperty("selected", "selected", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExtraDetailCategory?) {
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
