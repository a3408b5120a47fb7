/*
 * Converts between an Extra and a JSON object with the keys type, title, description and image,
 * passing each value to an adapter taken from the Moshi instance given at construction. Reading
 * fills local variables in whatever key order arrives and builds the Extra once the object closes,
 * while writing emits the four keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


public final class ExtraJsonAdapter(moshi: Moshi): JsonAdapter<Extra>() {
  /**
   * Index order here must match the when branches in fromJson: selectName returns 0 for type
   * through 3 for image, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "description",
      "image")

  private val nullableExtraTypeAdapter: JsonAdapter<ExtraType?> =
      moshi.adapter(ExtraType::class.java, emptySet(), "type")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Extra").append(')')
    }

  public override fun fromJson(reader: JsonReader): Extra {
    reader.beginObject()
    var type: ExtraType? = null
    var title: String? = null
    var description: String? = null
    var image: String? = null
    // Every field is optional, so an absent key leaves null and a repeated key keeps its last
    // value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> type = nullableExtraTypeAdapter.fromJson(reader)
        1 -> title = nullableStringAdapter.fromJson(reader)
        2 -> description = nullableStringAdapter.fromJson(reader)
        3 -> image = nullableStringAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Extra(
      type = type,
      title = title,
      description = description,
      image = image,
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Extra?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    nullableExtraTypeAdapter.toJson(writer, value_.type)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)

    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)

    writer.name("image")
    nullableStringAdapter.toJson(writer, value_.image)

    writer.endObject()
  }
}
