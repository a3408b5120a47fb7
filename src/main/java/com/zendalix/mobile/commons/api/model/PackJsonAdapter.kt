/*
 * Converts Pack values to and from a JSON object whose two string keys are "name" and "status",
 * using Moshi. fromJson reads the keys in any order into locals and skips unknown keys. It builds
 * the Pack only after the object closes, so a null or absent field fails with a JsonDataException.
 * toJson writes both keys in a fixed order.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PackJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Pack>() {
  /**
   * selectName returns 0 for "name", 1 for "status" and -1 for any other key, so this order must
   * match the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  override
  fun fromJson(
    reader: JsonReader
  ): Pack {
    var name: String? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails at once; a repeated key overwrites the earlier value, so the
        // last one wins.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes a nested object or array, which leaves the reader on the next
          // name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked only here, so for example {"status":"x"} is read to its end and
    // then fails on "name".
    return Pack(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        status = status ?: throw Util.missingProperty("status", "status", reader)
    )
  }

  override
  fun toJson(
    writer: JsonWriter,
    value: Pack?
  ) {
    // A null Pack is refused rather than written as JSON null; wrapping with nullSafe() covers
    // that case.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("status")
    stringAdapter.toJson(writer, value.status)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(Pack)"
}
