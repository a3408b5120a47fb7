/*
 * Maps PostLoginAttributes to and from a JSON object of three booleans. It reads the keys in any
 * order and writes them in a fixed one. One Boolean adapter from the Moshi instance is reused for
 * all three fields.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostLoginAttributesJsonAdapter(moshi: Moshi) : JsonAdapter<PostLoginAttributes>() {
  /**
   * Index order here must match the when branches below: is_fan is 0, is_allow_list is 1 and
   * is_convergent is 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_fan", "is_allow_list",
      "is_convergent")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "fan")

  override fun toString(): String = "GeneratedJsonAdapter(${"PostLoginAttributes"})"

  override fun fromJson(reader: JsonReader): PostLoginAttributes {
    var fan: Boolean? = null
    var isWhiteList: Boolean? = null
    var isConvergent: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped, a repeated key keeps its last value, and a JSON null throws
      // straight away.
      when (reader.selectName(options)) {
        0 -> {
          fan = booleanAdapter.fromJson(reader)
          if (fan == null) {
            throw Util.unexpectedNull("fan", "is_fan", reader)
          }
        }
        1 -> {
          isWhiteList = booleanAdapter.fromJson(reader)
          if (isWhiteList == null) {
            throw Util.unexpectedNull("isWhiteList", "is_allow_list", reader)
          }
        }
        2 -> {
          isConvergent = booleanAdapter.fromJson(reader)
          if (isConvergent == null) {
            throw Util.unexpectedNull("isConvergent", "is_convergent", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"is_fan":true,"is_convergent":false} the loop leaves isWhiteList null, so construction
    // throws for is_allow_list instead of defaulting it to false.
    return PostLoginAttributes(
        fan = fan ?: throw Util.missingProperty("fan", "is_fan", reader),
        isWhiteList = isWhiteList ?: throw Util.missingProperty("isWhiteList", "is_allow_list",
            reader),
        isConvergent = isConvergent ?: throw Util.missingProperty("isConvergent", "is_convergent",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: PostLoginAttributes?) {
    // A null value is refused outright, and nothing is written to the writer before the throw.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_fan")
    booleanAdapter.toJson(writer, value.fan)
    writer.name("is_allow_list")
    booleanAdapter.toJson(writer, value.isWhiteList)
    writer.name("is_convergent")
    booleanAdapter.toJson(writer, value.isConvergent)
    writer.endObject()
  }
}
