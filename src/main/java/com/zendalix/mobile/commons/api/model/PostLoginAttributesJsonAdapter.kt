/*
 * Reads and writes PostLoginAttributes as a JSON object with three boolean keys, with one Boolean
 * adapter shared by all of them. fromJson accepts the keys in any order, skips unknown ones, and
 * builds the value only after the object closes. It fails if any flag is null or absent. toJson
 * writes all three keys in a fixed order.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PostLoginAttributesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PostLoginAttributes>() {
  /**
   * This order sets the indices 0, 1 and 2 matched in fromJson. The property names differ from the
   * keys; for example, is_allow_list fills isWhiteList.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("is_fan", "is_allow_list",
      "is_convergent")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "fan")

  override
  fun fromJson(
    reader: JsonReader
  ): PostLoginAttributes {
    var fan: Boolean? = null
    var isWhiteList: Boolean? = null
    var isConvergent: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Error messages name both the property and the JSON key, here fan and is_fan; a repeated
        // key keeps its last value.
        0 -> fan = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fan", "is_fan",
            reader)
        1 -> isWhiteList = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isWhiteList", "is_allow_list", reader)
        2 -> isConvergent = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isConvergent", "is_convergent", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No flag has a default, so an object without, for example, is_convergent fails here with that
    // key named.
    return PostLoginAttributes(
        fan = fan ?: throw Util.missingProperty("fan", "is_fan", reader),
        isWhiteList = isWhiteList ?: throw Util.missingProperty("isWhiteList", "is_allow_list",
            reader),
        isConvergent = isConvergent ?: throw Util.missingProperty("isConvergent", "is_convergent",
            reader)
    )
  }

  override
  fun toJson(writer: JsonWriter, value: PostLoginAttributes?) {
    // Null input is refused rather than written as JSON null.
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

  override fun toString() = "GeneratedJsonAdapter(PostLoginAttributes)"
}
