/*
 * Converts ExtraPrepaidDetailCategory to and from a JSON object whose keys match its property
 * names id, name and selected. All three are required: fromJson collects them in any order, skips
 * unknown keys and throws if any of them is null or absent, and toJson always writes the three in
 * that fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


public final class ExtraPrepaidDetailCategoryJsonAdapter(moshi: Moshi):
    JsonAdapter<ExtraPrepaidDetailCategory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "selected")

  /**
   * One String adapter serves both id and name, since both are non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  // Boolean::class.java is the primitive boolean class
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "selected")

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ExtraPrepaidDetailCategory").append(')')
    }

  public override fun fromJson(reader: JsonReader): ExtraPrepaidDetailCategory {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var selected: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws unexpectedNull right away, while a key that never appears is caught
        // after endObject by missingProperty; for example, an object with only id and name fails
        // on selected as missing.
        0 -> {
          id = stringAdapter.fromJson(
              reader
          ) ?: throw Util.unexpectedNull("id", "id", reader)
        }

        1 -> {
          name = stringAdapter.fromJson(
              reader
          ) ?: throw Util.unexpectedNull("name", "name", reader)
        }

        2 -> {
          selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
              "selected", reader)
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExtraPrepaidDetailCategory(
      id = id ?: throw Util.missingProperty("id", "id", reader),
      name =
          name ?: throw Util.missingProperty("name",
              "name", reader),
      selected =
          selected ?: throw Util.missingProperty("selected",
              "selected", reader),
    )
  }

  /**
   * The non-null properties are written as they are, so every output object carries all three
   * keys.
   */
  public override fun toJson(writer: JsonWriter, value_: ExtraPrepaidDetailCategory?) {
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
