/*
 * Maps Product to and from a JSON object holding a single required string, "family". Unknown keys
 * are skipped while reading, and the value is built only after the object has been fully read.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProductJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Product>() {
  /**
   * With a single option, selectName yields 0 for "family" and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("family")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "family")

  override
  fun fromJson(
    reader: JsonReader
  ): Product {
    var family: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated family key overwrites the earlier one, and an explicit null fails at once.
        0 -> family = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("family", "family",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without a family key, such as {}, reaches this line and fails as a missing
    // property.
    return Product(
        family = family ?: throw Util.missingProperty("family", "family", reader)
    )
  }

  override
  fun toJson(
    writer: JsonWriter,
    value: Product?
  ) {
    // A null Product is refused rather than written as JSON null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("family")
    stringAdapter.toJson(writer, value.family)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(Product)"
}
