/*
 * Converts ExtraDetailFooter to and from a JSON object with the string keys description and icon.
 * fromJson collects each known key as it reads and skips any other key along with its value. After
 * endObject it requires both keys to have appeared with non-null values. toJson writes both keys
 * in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util


class ExtraDetailFooterJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExtraDetailFooter>() {
  /**
   * Index 0 is description and index 1 is icon, which matches the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("description", "icon")

  /**
   * This one adapter serves both string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "description")

  /**
   * 39 is the exact length of the built string.
   */
  override fun toString(): String = StringBuilder(39)
    .append("GeneratedJsonAdapter(").append("ExtraDetailFooter").append(')').toString()

  override fun fromJson(reader: JsonReader): ExtraDetailFooter {
    var description_: String? = null
    var icon_: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          description_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
        }
        1 -> {
          icon_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ExtraDetailFooter(
        description = description_ ?: throw Util.missingProperty("description", "description",
            reader),
        icon = icon_ ?: throw Util.missingProperty("icon", "icon", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ExtraDetailFooter?) {
    // A caller that must write null wraps this adapter with nullSafe(), which handles null before
    // this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
