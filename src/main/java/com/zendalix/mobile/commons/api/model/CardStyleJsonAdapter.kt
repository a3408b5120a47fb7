/*
 * Reads and writes CardStyle as a one-key JSON object and passes the enum value to a Style adapter
 * from Moshi. cardStyle is nullable and has no default, so a missing card_style key or a null
 * value leaves cardStyle null without error.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CardStyleJsonAdapter(
        moshi: Moshi
) : JsonAdapter<CardStyle>() {

  private val options: JsonReader.Options = JsonReader.Options.of("card_style")

  private val nullableStyleAdapter: JsonAdapter<Style?> = moshi.adapter(Style::class.java,
      emptySet(), "cardStyle")

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("CardStyle").append(')')
  }

  override fun fromJson(reader: JsonReader): CardStyle {
    reader.beginObject()
    var cardStyle: Style? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // The Style adapter decides how JSON strings map to enum constants. A JSON null passes
        // through as null.
        0 -> cardStyle = nullableStyleAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CardStyle(
        cardStyle = cardStyle
    )
  }

  override fun toJson(writer: JsonWriter, value_: CardStyle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("card_style")
    nullableStyleAdapter.toJson(writer, value_.cardStyle)
    writer.endObject()
  }
}
