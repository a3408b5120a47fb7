/*
 * Converts Reset to and from a JSON object with a required boolean has_more and a required options
 * array. Each Option element is handled by the adapter Moshi resolves for List<Option>, so that
 * adapter must be obtainable from the given Moshi. Parsing fills two nullable locals and builds
 * Reset only once both keys were seen with non-null values.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JsonAdapter for [Reset].
 *
 * @constructor Creates a new [Reset] JsonAdapter, using the given [moshi] instance for any J(ava)Types therein.
 */
public class ResetJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Reset>() {
  private val options: JsonReader.Options = JsonReader.Options.of("has_more", "options")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasMore")

  /**
   * The parameterized type keeps the element type Option at runtime, which List::class.java alone
   * would lose.
   */
  private val listOfOptionAdapter: JsonAdapter<List<Option>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Option::class.java), emptySet(),
      "options")

  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Reset").append(')') }

  override fun fromJson(reader: JsonReader): Reset {
    var hasMore: Boolean? = null
    var options: List<Option>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // this.options is required because the local options declared above shadows the field
      // holding the key names.
      when (reader.selectName(this.options)) {
        0 -> hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
            "has_more", reader)
        1 -> options =
            listOfOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("options_",
            "options", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Reset(
        hasMore = hasMore ?: throw Util.missingProperty("hasMore", "has_more", reader),
        options = options ?: throw Util.missingProperty("options_", "options", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Reset?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("has_more")
    booleanAdapter.toJson(writer, value.hasMore)
    writer.name("options")
    listOfOptionAdapter.toJson(writer, value.options)
    writer.endObject()
  }
}
